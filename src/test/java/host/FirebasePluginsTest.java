/*
 * Robolectric tests that start the app's main activity and drive its Firebase plugins as Dart
 * would, over pigeon and method channels, then check both the replies and the Firebase SDK state
 * behind them. Each test builds a fresh activity and a Dart helper on the engine's executor, and
 * the Firebase app registry is cleared after each one. Pigeon replies are lists: success is a
 * one-element list holding the result (null for void), an error a three-element list of code,
 * message and details. Method-channel calls give back the result or a FlutterException, and events
 * sent toward Dart are collected as strings in towardsDart, which several tests poll because
 * delivery is asynchronous.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import crashlog.CrashLog;
import io.flutter.plugin.common.FlutterException;
import com.toolstation.mobile_app.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The test body runs on Robolectric's simulated main thread, which is why the waiting loops below
 * idle the main looper by hand between sleeps.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebasePluginsTest {
    /**
     * Prefix of the firebase_core pigeon channel names; a full channel name is this prefix, the
     * host API and the method.
     */
    private static final String CORE = "dev.flutter.pigeon.firebase_core_platform_interface.";
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() {
        // Taking the activity through create, start and resume gives it a running Flutter engine,
        // whose executor the Dart helper sends on.
        activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        dart = new Dart(activity.getFlutterEngine().getDartExecutor());
    }

    @After
    public void clearApps() {
        // Apps live in a process-wide registry; clearing it lets the next test initialize
        // [DEFAULT] again instead of finding this test's app.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Wraps the arguments in one list, the form pigeon channels expect, and casts the reply to a
     * list; callers read element 0, which is the result on success or the error code on failure.
     */
    private List<?> call(String channel, Object... args) {
        return (List<?>) dart.message(channel, Arrays.asList(args));
    }

    private Map<?, ?> initializeFromResource() {
        // Reads the options declared in the app's resources, then initializes the default app with
        // them and returns its reply map; tests that need Firestore, Remote Config or Auth call
        // this first.
        Map<?, ?> options = (Map<?, ?>) call(CORE + "FirebaseCoreHostApi.optionsFromResource").get(0);
        return (Map<?, ?>) call(CORE + "FirebaseCoreHostApi.initializeApp", "[DEFAULT]", options).get(0);
    }

    @Test
    public void coreInitializesAnAppFromTheResourceOptionsAndSetsItsDataCollection() {
        // The reply carries the app's options and, per plugin channel, the constants that plugin
        // reports for the app.
        Map<?, ?> app = initializeFromResource();
        assertEquals("local-project", ((Map<?, ?>) app.get("options")).get("projectId"));
        assertTrue(((Map<?, ?>) app.get("pluginConstants")).containsKey("plugins.flutter.io/firebase_analytics"));

        // A void pigeon method succeeds with a one-element list holding null.
        assertEquals(Collections.singletonList(null), call(CORE + "FirebaseAppHostApi.setAutomaticDataCollectionEnabled", "[DEFAULT]", false));
        assertFalse(FirebaseApp.getInstance().isDataCollectionDefaultEnabled());
        // in the background, switching resource management on or off tells the app's listeners; the same value again doesn't
        List<Boolean> heard = new java.util.ArrayList<>();
        FirebaseApp.getInstance().addBackgroundStateChangeListener(heard::add);
        // Puts the background detector into its background state, so turning resource management
        // on or off has a state change to report.
        com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        call(CORE + "FirebaseAppHostApi.setAutomaticResourceManagementEnabled", "[DEFAULT]", true);
        call(CORE + "FirebaseAppHostApi.setAutomaticResourceManagementEnabled", "[DEFAULT]", true);
        call(CORE + "FirebaseAppHostApi.setAutomaticResourceManagementEnabled", "[DEFAULT]", false);
        // Brings the detector back to the foreground; management is off by then, so nothing more
        // is heard and the list stays at its two entries.
        com.google.android.gms.common.api.internal.BackgroundDetector.getInstance().onActivityResumed(activity);
        assertEquals(Arrays.asList(true, false), heard);
        // The core replies use the exception's class name as the error code: a null flag fails
        // with NullPointerException.
        assertEquals("NullPointerException", call(CORE + "FirebaseAppHostApi.setAutomaticResourceManagementEnabled", "[DEFAULT]", null).get(0));
        Object secondary = app.get("options");
        // The secondary app reuses the default app's options exactly as they came back in the
        // reply.
        call(CORE + "FirebaseCoreHostApi.initializeApp", "secondary", secondary);
        // initializeCore lists every initialized app: here [DEFAULT] and secondary, so 2.
        assertEquals(2, ((List<?>) call(CORE + "FirebaseCoreHostApi.initializeCore").get(0)).size());
        call(CORE + "FirebaseAppHostApi.delete", "secondary");
        assertEquals(1, FirebaseApp.getApps(activity).size());
        // Deleting an app that is already gone is an error reply rather than a no-op.
        assertEquals("IllegalStateException", call(CORE + "FirebaseAppHostApi.delete", "secondary").get(0));
        // an app name that was never initialized is an error reply
        assertEquals("IllegalStateException", call(CORE + "FirebaseAppHostApi.setAutomaticDataCollectionEnabled", "shop", true).get(0));
    }

    @Test
    public void analyticsLogsAnEventAndAResetStartsANewSession() {
        String api = "dev.flutter.pigeon.firebase_analytics_platform_interface.FirebaseAnalyticsHostApi.";
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("item_id", "hammer");
        parameters.put("quantity", 2);
        parameters.put("items", Collections.singletonList(Collections.singletonMap("item_id", "gloves")));
        // The parameters mix text, an int and a list of maps, so the event checks below cover each
        // conversion.
        assertEquals(Collections.singletonList(null), call(api + "logEvent", "add_to_cart", parameters));
        call(api + "setConsent", Collections.singletonMap("AD_STORAGE", false));
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // The last entry of the recorded events is the one just logged, as a name and its Bundle.
        Map.Entry<String, Bundle> event = analytics.a.events.get(analytics.a.events.size() - 1);
        assertEquals("add_to_cart", event.getKey());
        // The int 2 from Dart is stored in the Bundle as a long, so it is read back as 2L.
        assertEquals(2L, event.getValue().getLong("quantity"));
        // The nested list of maps becomes an array of Bundles, one per map.
        assertEquals("gloves", ((Bundle) event.getValue().getParcelableArray("items")[0]).getString("item_id"));
        // A false consent flag is recorded as "denied".
        assertEquals("denied", analytics.a.consent.get("AD_STORAGE"));
        assertEquals(Collections.singletonList(analytics.a.appInstanceId), call(api + "getAppInstanceId"));

        // The session id is read before the reset so the new one can be compared with it.
        long session = ((Number) call(api + "getSessionId").get(0)).longValue();
        call(api + "resetAnalyticsData");
        assertTrue(analytics.a.events.isEmpty());
        // After the reset the recorded events are empty and the session id is strictly larger than
        // the earlier one.
        assertTrue(((Number) call(api + "getSessionId").get(0)).longValue() > session);
    }

    @Test
    public void performanceTraceStopsWithItsAttributes() {
        String api = "dev.flutter.pigeon.firebase_performance_platform_interface.FirebasePerformanceHostApi.";
        // startTrace replies with an id that later calls name the trace by.
        Object id = call(api + "startTrace", "checkout").get(0);
        // stopTrace takes the id, the attribute map and the metric map; its reply echoes the
        // attributes as given.
        Map<?, ?> trace = (Map<?, ?>) call(api + "stopTrace", id, Collections.singletonMap("payment", "card"), Collections.singletonMap("items", 3)).get(0);
        assertEquals(Collections.singletonMap("payment", "card"), trace.get("attributes"));
        Object metric = call(api + "startHttpMetric", "https://shop.local/api/basket", "POST").get(0);
        // The response code travels in the first map and the attributes in the second; the reply
        // reports both, with the method given at start.
        Map<?, ?> http = (Map<?, ?>) call(api + "stopHttpMetric", metric, Collections.singletonMap("httpResponseCode", 201), Collections.singletonMap("screen", "basket")).get(0);
        assertEquals(201, http.get("httpResponseCode"));
        assertEquals("POST", http.get("method"));
        assertEquals(Collections.singletonMap("screen", "basket"), http.get("attributes"));
        // a stopped HTTP metric can't be stopped again: the error keeps its FlutterFire code
        assertEquals(Arrays.asList("metric-not-found", "No HTTP metric was started with id " + metric, null), call(api + "stopHttpMetric", metric, null, null));
        // the same trace can't be stopped twice
        assertEquals("trace-not-found", call(api + "stopTrace", id, null, null).get(0));
        // Turning collection off is checked on the SDK's own instance, not only through the reply.
        assertEquals(Collections.singletonList(null), call(api + "setPerformanceCollectionEnabled", false));
        assertFalse(com.google.firebase.perf.FirebasePerformance.getInstance().isPerformanceCollectionEnabled());
    }

    @Test
    public void crashlyticsRecordsAnErrorWithTheUserKeysAndLog() {
        String channel = "plugins.flutter.io/firebase_crashlytics";
        // Each Crashlytics call carries its arguments as a map keyed by the names the handler
        // reads.
        dart.invoke(channel, "Crashlytics#setUserIdentifier", Collections.singletonMap("identifier", "customer-42"));
        Map<String, Object> key = new HashMap<>();
        key.put("key", "basket");
        key.put("value", "3 items");
        dart.invoke(channel, "Crashlytics#setCustomKey", key);
        dart.invoke(channel, "Crashlytics#log", Collections.singletonMap("message", "payment started"));
        Map<String, Object> error = new HashMap<>();
        error.put("exception", "card declined");
        error.put("fatal", true);
        dart.invoke(channel, "Crashlytics#recordError", error);
        // The error reports kept by the core; the newest one is last.
        CrashLog.Core core = CrashLog.getInstance().core;
        Map<String, Object> report = core.recordedErrors.get(core.recordedErrors.size() - 1);
        assertEquals("customer-42", report.get("userId"));
        assertEquals("3 items", ((Map<?, ?>) report.get("keys")).get("basket"));
        // The report carries the user id, custom keys and log lines set before recordError, so
        // each is checked separately.
        assertTrue(((List<?>) report.get("logs")).contains("payment started"));
        // the tree's handler requires the identifier
        assertTrue(dart.invoke(channel, "Crashlytics#setUserIdentifier", new HashMap<>()) instanceof FlutterException);
    }

    @Test
    public void messagingKeepsItsTokenAndChecksTopicNames() throws InterruptedException {
        String channel = "plugins.flutter.io/firebase_messaging";
        // getToken replies with a map whose token entry is the token; a second call gets the same
        // value.
        Object token = ((Map<?, ?>) dart.invoke(channel, "Messaging#getToken", null)).get("token");
        assertEquals(token, ((Map<?, ?>) dart.invoke(channel, "Messaging#getToken", null)).get("token"));
        // made once per install: the stored token
        assertEquals(token, activity.getSharedPreferences("com.google.android.gms.appid", 0).getString("|T|token", null));
        dart.invoke(channel, "Messaging#subscribeToTopic", Collections.singletonMap("topic", "offers"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("offers"));
        // A topic name with a space is rejected and comes back as a FlutterException.
        assertTrue(dart.invoke(channel, "Messaging#subscribeToTopic", Collections.singletonMap("topic", "weekly offers")) instanceof FlutterException);

        // a push: the receiver hands it to the messaging service, which gives Dart the message
        android.content.Intent push = new android.content.Intent("com.google.android.c2dm.intent.RECEIVE");
        // Addressing the broadcast to the app's own package makes the app's receiver take it.
        push.setPackage(activity.getPackageName());
        push.putExtra("google.message_id", "m-1");
        push.putExtra("offer", "spring");
        activity.sendBroadcast(push);
        // Polls up to 200 times, each idling the main looper then sleeping 10 ms, until an
        // onMessage call toward Dart appears.
        for (int i = 0; i < 200 && dart.towardsDart.stream().noneMatch(c -> c.contains("Messaging#onMessage")); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message reaches Dart with its id and its data entry, both visible in the recorded
        // call's text.
        assertTrue(dart.towardsDart.stream().anyMatch(c -> c.contains("Messaging#onMessage") && c.contains("messageId=m-1") && c.contains("offer=spring")));
    }

    @Test
    public void messagingEndsAPushsWorkWhenDartTakesTooLong() throws InterruptedException {
        // the main thread is busy, so the messaging service can't hand Dart the message: FCM's timeout ends the work
        io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin.dispatcher.timeoutMillis = 200;
        // Sent straight to the dispatcher, not broadcast, so the test gets the work's Task to wait
        // on.
        android.content.Intent push = new android.content.Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("google.message_id", "m-2");
        try {
            com.google.android.gms.tasks.Task<Void> work = io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin.dispatcher.sendIntent(push);
            // Waits up to 500 × 10 ms without idling the main looper, so the message can't be
            // handed to Dart meanwhile; only the 200 ms timeout can end the work.
            for (int i = 0; i < 500 && !work.isComplete(); i++) {
                Thread.sleep(10);
            }
            // The timed-out work still completes successfully; the log line shows it finished by
            // the timeout.
            assertTrue(work.isSuccessful());
            assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                    .anyMatch(l -> l.msg.equals("Service took too long to process intent: com.google.android.c2dm.intent.RECEIVE finishing.")));
            assertTrue(dart.towardsDart.stream().noneMatch(c -> c.contains("Messaging#onMessage")));
        } finally {
            // The dispatcher's timeout is shared across tests, so it is set back in finally even
            // when an assertion above fails.
            io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin.dispatcher.timeoutMillis = 20_000L;
            // the service still hands the message over once the main thread is free
            for (int i = 0; i < 200 && dart.towardsDart.stream().noneMatch(c -> c.contains("messageId=m-2")); i++) {
                // Idling the main looper lets the delayed hand-over to Dart run.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        // The message that outlived the timeout still reaches Dart once the main thread is idled.
        assertTrue(dart.towardsDart.stream().anyMatch(c -> c.contains("Messaging#onMessage") && c.contains("messageId=m-2")));
    }

    @Test
    public void remoteConfigKeepsCustomSignalsAsText() {
        // Remote Config needs the default app, which is initialized from the resource options.
        initializeFromResource();
        String api = "dev.flutter.pigeon.firebase_remote_config_platform_interface.FirebaseRemoteConfigHostApi.";
        Map<String, Object> signals = new HashMap<>();
        signals.put("tier", "gold");
        signals.put("visits", 3);
        signals.put("ratio", 1.0);
        signals.put("beta", true);
        // One signal per value type Dart can send: text, int, double and boolean.
        assertEquals(Collections.singletonList(null), call(api + "setCustomSignals", "[DEFAULT]", signals));
        // null removes a signal; a type other than text or number is left out
        call(api + "setCustomSignals", "[DEFAULT]", Collections.singletonMap("tier", null));
        // After tier is removed and the boolean dropped, only the two numbers remain, kept as
        // their text: 3 becomes "3" and 1.0 becomes "1.0".
        Map<String, String> kept = new HashMap<>();
        kept.put("visits", "3");
        kept.put("ratio", "1.0");
        // Compared with the signals held by the SDK's instance for the default app, not with a
        // reply.
        assertEquals(kept, com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance()).signals);
        // a key that isn't text fails the call
        assertEquals(3, call(api + "setCustomSignals", "[DEFAULT]", Collections.singletonMap(7, "x")).size());
    }

    @Test
    public void remoteConfigActivatesItsDefaultsAndTellsTheStreamWhichKeysChanged() throws InterruptedException {
        initializeFromResource();
        String api = "dev.flutter.pigeon.firebase_remote_config_platform_interface.FirebaseRemoteConfigHostApi.";
        // The default value set here is the one that fetchAndActivate then reports as changed.
        call(api + "setDefaults", "[DEFAULT]", Collections.singletonMap("banner", "spring"));
        // Opening the updated stream registers the plugin's update listener, which the end of the
        // test checks.
        dart.invoke("plugins.flutter.io/firebase_remote_config_updated", "listen", Collections.singletonMap("appName", "[DEFAULT]"));
        // The first fetchAndActivate activates new values, so it replies true.
        assertEquals(Collections.singletonList(true), call(api + "fetchAndActivate", "[DEFAULT]"));
        assertTrue(dart.towardsDart.contains("plugins.flutter.io/firebase_remote_config_updated event [banner]"));
        // With nothing new fetched since, activate replies false.
        assertEquals(Collections.singletonList(false), call(api + "activate", "[DEFAULT]"));
        // getAll replies with a map per key; the value comes as bytes and source says where it
        // came from.
        Map<?, ?> banner = (Map<?, ?>) ((Map<?, ?>) call(api + "getAll", "[DEFAULT]").get(0)).get("banner");
        assertEquals("remote", banner.get("source"));
        assertEquals("spring", new String((byte[]) banner.get("value")));
        // a new template version reaches the open realtime stream, whose auto-fetch tells Dart the changed key
        int heard = dart.towardsDart.size();
        // A new value for the same key; the open stream should report banner once more.
        call(api + "setDefaults", "[DEFAULT]", Collections.singletonMap("banner", "summer"));
        // Waits up to 200 × 10 ms for anything new toward Dart; the first new entry must be the
        // banner event.
        for (int i = 0; i < 200 && dart.towardsDart.size() == heard; i++) {
            Thread.sleep(10);
        }
        assertEquals("plugins.flutter.io/firebase_remote_config_updated event [banner]", dart.towardsDart.get(heard));
        // the app's constants come from the remote config component, through the tree's handler
        Map<?, ?> app = (Map<?, ?>) ((List<?>) call(CORE + "FirebaseCoreHostApi.initializeCore").get(0)).get(0);
        // The Remote Config constants are found under its channel name in the app's
        // pluginConstants.
        Map<?, ?> constants = (Map<?, ?>) ((Map<?, ?>) app.get("pluginConstants")).get("plugins.flutter.io/firebase_remote_config");
        assertEquals("success", constants.get("lastFetchStatus"));
        assertTrue(((Map<?, ?>) constants.get("parameters")).containsKey("banner"));
        // An app that was never initialized fails with the plugin's code.
        assertEquals("firebase_remote_config", call(api + "fetchAndActivate", "shop").get(0));
        // a second initializeCore reinitializes: the plugin drops the stream's update listener
        assertFalse(plugin.ConfigPlugin.listeners.isEmpty());
        call(CORE + "FirebaseCoreHostApi.initializeCore");
        // The second initializeCore leaves no update listener registered.
        assertTrue(plugin.ConfigPlugin.listeners.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteConfigActivationClearsTheFetchedConfigsAndKeepsTheActiveOnes() throws Exception {
        // Runnable::run as the executor makes the client's background steps run on the calling
        // thread, so the checks below follow the call directly.
        remoteconfig.RemoteConfigClient client = new remoteconfig.RemoteConfigClient(activity, Runnable::run, null);
        com.google.android.gms.tasks.Task<Object> active = com.google.android.gms.tasks.Tasks.forResult(null);
        // The cached task stands for the active configs; the check at the end compares by identity
        // that it was kept.
        client.activatedConfigs.cachedTask = active;
        // Empty active and fetched config files are created so the test can tell which one is
        // removed.
        activity.openFileOutput("frc_activate.json", 0).close();
        activity.openFileOutput("frc_fetch.json", 0).close();
        // j_2, built with the client and 0, is given an already finished task holding a b_2; the
        // double cast fits that task to the Task<Object> then takes, and the result must be true.
        assertEquals(true, new androidx.camera.core.j_2(client, 0).then((com.google.android.gms.tasks.Task<Object>) (Object)
                com.google.android.gms.tasks.Tasks.forResult(new com.google.firebase.remoteconfig.internal.b_2())));
        // The active configs stay: the same cached task and the active file still present.
        assertTrue(client.activatedConfigs.cachedTask == active && activity.getFileStreamPath("frc_activate.json").exists());
        // The fetched file is removed.
        assertFalse(activity.getFileStreamPath("frc_fetch.json").exists());
    }

    @Test
    public void authAnswersSignedOutUntilAUserSignsInAndRefreshesTheTokenWhenForced() {
        initializeFromResource();
        String channel = "plugins.flutter.io/firebase_auth";
        Map<String, Object> args = new HashMap<>();
        args.put("appName", "[DEFAULT]");
        args.put("forceRefresh", false);
        // Signed out, getIdToken fails with the code no-current-user.
        assertEquals("no-current-user", ((FlutterException) dart.invoke(channel, "User#getIdToken", args)).code);

        FirebaseAuth.getInstance(FirebaseApp.getInstance()).signInAnonymously();
        // An anonymous user is now signed in, so a token comes back; a second unforced call
        // returns the same token.
        Object token = dart.invoke(channel, "User#getIdToken", args);
        assertEquals(token, dart.invoke(channel, "User#getIdToken", args));
        args.put("forceRefresh", true);
        // forceRefresh true gives a different token from the one got earlier.
        assertFalse(token.equals(dart.invoke(channel, "User#getIdToken", args)));
        FirebaseAuth.getInstance(FirebaseApp.getInstance()).signOut();
        // The language code is set on the default app after sign-out, and the reply echoes it.
        assertEquals(Collections.singletonList("en-GB"), call("dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthHostApi.setLanguageCode",
                new Dart.Pigeon(128, Arrays.asList("[DEFAULT]", null)), "en-GB"));
    }

    @Test
    public void firestoreSnapshotsInSyncAreHeardAtOnceAndAfterEachWrite() throws InterruptedException {
        initializeFromResource();
        String api = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi.";
        Dart.Pigeon app = new Dart.Pigeon(128, Arrays.asList("[DEFAULT]", null));
        // The setup call replies with the name of the event channel to listen on.
        String stream = (String) call(api + "snapshotsInSyncSetup", app).get(0);
        dart.listen(stream);
        String inSync = stream + " event null";
        // Polls up to 250 × 20 ms for the first in-sync event, which comes without any write.
        for (int i = 0; i < 250 && !dart.towardsDart.contains(inSync); i++) {
            Thread.sleep(20);
        }
        Map<String, Object> saw = new HashMap<>();
        saw.put("path", "products/saw");
        saw.put("data", Collections.singletonMap("price", 14.5));
        // The write should make the listener report in sync a second time.
        call(api + "documentReferenceSet", app, saw);
        // Counted right after the set's reply with no waiting, so the second event has already
        // reached Dart by then.
        assertEquals(2, Collections.frequency(dart.towardsDart, inSync));
    }

    @Test
    public void firestoreCollectionGroupQueryFindsTheDocumentsOfEveryCollectionWithThatId() {
        initializeFromResource();
        String api = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi.";
        Dart.Pigeon app = new Dart.Pigeon(128, Arrays.asList("[DEFAULT]", null));
        // Two documents in different parent documents, each in a collection whose id is reviews.
        for (String path : Arrays.asList("tools/saw/reviews/first", "tools/drill/reviews/first")) {
            Map<String, Object> review = new HashMap<>();
            review.put("path", path);
            review.put("data", Collections.singletonMap("stars", 5L));
            call(api + "documentReferenceSet", app, review);
        }
        // true asks for a collection group query, so every reviews collection is searched, not a
        // single one at the root.
        Map<?, ?> reviews = (Map<?, ?>) call(api + "queryGet", app, "reviews", true, null, null).get(0);
        assertEquals(2, ((List<?>) reviews.get("documents")).size());
    }

    @Test
    public void firestoreWritesAreReadBackAndHeardByTheQueryListener() throws Exception {
        initializeFromResource();
        String api = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi.";
        Dart.Pigeon app = new Dart.Pigeon(128, Arrays.asList("[DEFAULT]", null));
        // One where clause, field, operator and value, matching products priced below 20.
        Map<String, Object> parameters = Collections.singletonMap("where", Collections.singletonList(Arrays.asList("price", "<", 20L)));
        String stream = (String) call(api + "querySnapshot", app, "products", parameters).get(0);
        dart.listen(stream);
        // A listener for a single document that doesn't exist yet.
        String documentStream = (String) call(api + "documentReferenceSnapshot", app, Collections.singletonMap("path", "products/hammer"), false, 0L).get(0);
        dart.listen(documentStream);
        // A listener hears the current state at once: the missing document arrives with exists
        // false and no data.
        assertTrue(dart.towardsDart.contains(documentStream + " event {path=products/hammer, data=null, exists=false}"));

        Map<String, Object> hammer = new HashMap<>();
        hammer.put("path", "products/hammer");
        hammer.put("data", Collections.singletonMap("price", 9.99));
        call(api + "documentReferenceSet", app, hammer);
        hammer.put("data", Collections.singletonMap("stock", 11L));
        // The update adds stock to the document the set made, so the read has both fields: price
        // 9.99 and stock 11.
        call(api + "documentReferenceUpdate", app, hammer);
        Map<?, ?> read = (Map<?, ?>) call(api + "documentReferenceGet", app, Collections.singletonMap("path", "products/hammer")).get(0);
        assertEquals(11L, ((Map<?, ?>) read.get("data")).get("stock"));
        assertEquals(9.99, ((Map<?, ?>) read.get("data")).get("price"));
        // The newest event toward Dart already holds stock=11, so listener events arrive before
        // the update's reply.
        assertTrue(dart.towardsDart.get(dart.towardsDart.size() - 1).contains("stock=11"));
        assertTrue(dart.towardsDart.stream().anyMatch(event -> event.startsWith(documentStream + " event") && event.contains("stock=11")));
        hammer.put("data", Collections.singletonMap("name", "Claw hammer"));
        hammer.put("option", Collections.singletonMap("merge", true));
        // With merge the set adds name and keeps the fields already there, so stock is still 11.
        call(api + "documentReferenceSet", app, hammer);
        assertEquals(11L, ((Map<?, ?>) ((Map<?, ?>) call(api + "documentReferenceGet", app, Collections.singletonMap("path", "products/hammer")).get(0)).get("data")).get("stock"));
        Map<?, ?> cheap = (Map<?, ?>) call(api + "queryGet", app, "products", false, parameters, null).get(0);
        // The hammer, at 9.99, is the only product below 20.
        assertEquals(1, ((List<?>) cheap.get("documents")).size());

        // a transaction: Dart reads the hammer in it; a write meanwhile makes its commit retry (a second attempt asks Dart)
        String transaction = (String) call(api + "transactionCreate", app, 5000L, 5L).get(0);
        // Listening starts the transaction; its first attempt asks Dart before listening returns,
        // so transactionGet finds it.
        dart.listen("plugins.flutter.io/firebase_firestore/transaction/" + transaction);
        Map<?, ?> inTransaction = (Map<?, ?>) call(api + "transactionGet", app, transaction, "products/hammer").get(0);
        // The read inside the transaction sees stock 11.
        assertEquals(11L, ((Map<?, ?>) inTransaction.get("data")).get("stock"));
        hammer.put("data", Collections.singletonMap("stock", 8L));
        // The write outside the transaction changes the document it read, so its commit can't go
        // through as it stands.
        call(api + "documentReferenceUpdate", app, hammer);
        Map<String, Object> sold = new HashMap<>();
        sold.put("type", "update");
        sold.put("path", "products/hammer");
        sold.put("data", Collections.singletonMap("stock", 10L));
        // The first attempt's result writes stock 10; the commit fails and the transaction
        // retries.
        call(api + "transactionStoreResult", transaction, "SUCCESS", Collections.singletonList(sold));
        // Checked with no wait: by the reply the retry has already asked Dart with attempt 2.
        assertTrue(dart.towardsDart.contains("plugins.flutter.io/firebase_firestore/transaction/" + transaction + " event {attempt=2}"));
        // The second attempt reads the current document, stock 8 from the write outside it.
        assertEquals(8L, ((Map<?, ?>) ((Map<?, ?>) call(api + "transactionGet", app, transaction, "products/hammer").get(0)).get("data")).get("stock"));
        sold.put("data", Collections.singletonMap("stock", 7L));
        call(api + "transactionStoreResult", transaction, "SUCCESS", Collections.singletonList(sold));
        // The second result commits, so the stream reports complete.
        assertTrue(dart.towardsDart.contains("plugins.flutter.io/firebase_firestore/transaction/" + transaction + " event {complete=true}"));
        // Stock is 7, from the committed attempt; the first attempt's 10 was never written.
        assertEquals(7L, ((Map<?, ?>) ((Map<?, ?>) call(api + "documentReferenceGet", app, Collections.singletonMap("path", "products/hammer")).get(0)).get("data")).get("stock"));
        // a transaction Dart aborts ends with an error, without asking Dart again
        String aborted = (String) call(api + "transactionCreate", app, 5000L, 5L).get(0);
        dart.listen("plugins.flutter.io/firebase_firestore/transaction/" + aborted);
        // Any result other than SUCCESS aborts the attempt, with an empty command list.
        call(api + "transactionStoreResult", aborted, "ERROR", Collections.emptyList());
        // An abort isn't retried: no second attempt asks Dart.
        assertFalse(dart.towardsDart.contains("plugins.flutter.io/firebase_firestore/transaction/" + aborted + " event {attempt=2}"));
        // The stream's error keeps the aborted code, lowercased, as its details.
        assertTrue(dart.towardsDart.contains("plugins.flutter.io/firebase_firestore/transaction/" + aborted + " event error firebase_firestore: Transaction aborted by Dart {code=aborted}"));

        // a batch with an update of a missing document writes nothing
        Map<String, Object> drill = new HashMap<>();
        drill.put("type", "set");
        drill.put("path", "products/drill");
        drill.put("data", Collections.singletonMap("price", 5L));
        Map<String, Object> saw = new HashMap<>();
        saw.put("type", "update");
        saw.put("path", "products/saw");
        saw.put("data", Collections.singletonMap("stock", 1L));
        // Updating a document that doesn't exist fails the whole batch, so the reply is an error.
        assertEquals("firebase_firestore", call(api + "writeBatchCommit", app, Arrays.asList(drill, saw)).get(0));
        // The set of the drill in the same batch was not written either.
        assertEquals(false, ((Map<?, ?>) call(api + "documentReferenceGet", app, Collections.singletonMap("path", "products/drill")).get(0)).get("exists"));

        // a bundle's named query, run by the tree's namedQueryGet handler
        String document = "{\"document\":{\"name\":\"projects/p/databases/(default)/documents/offers/saw\",\"fields\":{\"price\":{\"integerValue\":\"12\"}}}}";
        String query = "{\"namedQuery\":{\"name\":\"deals\",\"bundledQuery\":{\"structuredQuery\":{\"from\":[{\"collectionId\":\"offers\"}]}}}}";
        // The bundle is each JSON element prefixed by its length in characters: the named query
        // first, then the document it finds.
        call(api + "loadBundle", app, (query.length() + query + document.length() + document).getBytes());
        // The named query deals runs against the loaded bundle and replies with the list of its
        // documents.
        List<?> deals = (List<?>) call(api + "namedQueryGet", app, "deals", new Dart.Pigeon(129, Arrays.asList("cache", "none"))).get(0);
        // The bundle's integerValue "12" reads back as the long 12.
        assertEquals(12L, ((Map<?, ?>) ((Map<?, ?>) deals.get(0)).get("data")).get("price"));
        assertEquals(Collections.singletonList(null), call(api + "setLoggingEnabled", true));
        // the cache index manager's action, by the tree's handler (ActionKind's index, as pigeon's enum)
        assertEquals(Collections.singletonList(null), call(api + "persistenceCacheIndexManagerRequest", app, 2));
        // offline through the client's queue, online again
        assertEquals(Collections.singletonList(null), call(api + "disableNetwork", app));
        // Checked on the SDK's instance: the network is now off.
        assertFalse(com.google.firebase.firestore.FirebaseFirestore.getInstance(FirebaseApp.getInstance()).isNetworkEnabled());
        // a write made offline is pending: waiting for the pending writes ends only once the network is back
        call(api + "documentReferenceSet", app, hammer);
        java.util.concurrent.CompletableFuture<Object> waited = new java.util.concurrent.CompletableFuture<>();
        // Sent without waiting for the reply; waited completes whenever the reply arrives.
        dart.send(api + "waitForPendingWrites", Collections.singletonList(app), waited::complete);
        // Idles the main looper 20 times, 10 ms apart, giving the reply time to arrive if it
        // could.
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Still pending while offline.
        assertFalse(waited.isDone());
        call(api + "enableNetwork", app);
        // Back online, polls up to 500 × 10 ms for the reply.
        for (int i = 0; i < 500 && !waited.isDone(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // waitForPendingWrites is void, so it succeeds with a one-element list holding null.
        assertEquals(Collections.singletonList(null), waited.getNow(null));
        assertTrue(com.google.firebase.firestore.FirebaseFirestore.getInstance(FirebaseApp.getInstance()).isNetworkEnabled());
        // Clearing persistence fails while the instance is still running.
        assertEquals("firebase_firestore", call(api + "clearPersistence", app).get(0));
        // Terminating succeeds with a void reply.
        assertEquals(Collections.singletonList(null), call(api + "terminate", app));
        // once terminated, its stored documents can be dropped (the tree's app/worker/TaskRunnable, its last kind)
        assertEquals(Collections.singletonList(null), call(api + "clearPersistence", app));
    }
}
