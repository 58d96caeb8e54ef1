/*
 * Drives the plugin through Dart, which sends method calls on the channel and records as text what
 * the host sends back. Tests start the SDK with startSdk on the legacy bridge, or with startCsq,
 * which chooses the CSQ bridge and starts both the session-replay SDK and Heap against a local
 * IngestServer. Results are then read from Heap's stored events, from the ingest server, from
 * replay uploads to the test server, and from telemetry reports forced out by report(). @Before
 * clears Heap, consent and the bridge singleton before the activity starts, and @After clears the
 * static HTTP hooks and flags and closes the ingest server.
 */
package com.solraren.flutter

import android.app.DatePickerDialog
import android.view.View
import android.webkit.WebView
import com.solraren.CSQ
import com.solraren.android.Solraren
import com.solraren.android.SolrarenJobTest
import com.solraren.android.api.SolrarenOptions
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.system.CellularNetworkProvider
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.features.norlavo.masking.MaskedViews
import com.solraren.android.internal.features.webviewbridge.WebViewBridgeRegistry
import com.solraren.api.contract.CsqOkHttpInterceptor
import com.solraren.api.model.LogLevel
import com.solraren.api.norlavo.csqMask
import com.solraren.flutter.infrastructure.bridges.SolrarenSDKBridge
import com.solraren.internal.HttpRequestHandler
import com.solraren.internal.HttpResponse
import com.solraren.internal.InternalCSQ
import com.solraren.internal.RequestOptions
import com.solraren.internal.TrackingConsent
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import heap.HeapTestSupport
import host.Dart
import ingest.IngestServer
import io.flutter.plugin.common.FlutterException
import io.heap.core.Heap
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The plugin as MainActivity's engine registers it: each job's calls go over channel "solraren"
 * from the Dart side, and what the SDKs made of them is read back.
 */
@RunWith(RobolectricTestRunner::class)
class SolrarenPluginJobTest : SolrarenJobTest() {
    /**
     * Telemetry is enabled in the fetched configuration, which report() and the updateBridgeConfig
     * check rely on; norla_vo sends replay uploads to the test server.
     */
    override fun projectConfig(serverUrl: String) =
        """{"project_id": 1, "feature_flags": [{"name": "telemetry", "enabled": true}], "norla_vo": {"endpoint": "$serverUrl"}}"""

    /**
     * JUnit builds a new test instance for each test, so each test gets its own ingest server,
     * which stopIngest closes.
     */
    private val ingest = IngestServer.start()
    private lateinit var dart: Dart

    @Before
    fun resumeWithTheBridgeUnchosen() {
        // These singletons outlive a single test, so they are cleared before the activity starts;
        // otherwise an earlier test could decide the bridge or the consent.
        HeapTestSupport.reset()
        TrackingConsent.instance = null
        SolrarenSDKBridge.resetInstance()
        controller.start().resume().visible()
        dart = Dart(activity.flutterEngine.dartExecutor)
    }

    @After
    fun stopIngest() {
        ingest.close()
        // These hooks and flags are static, so a value left by one test would carry into the next.
        com.solraren.android.core.features.http.HttpConnection.setRequestHandler(null)
        app.upload2.MessageUploader.httpClient = null
        app.solraren.IntegrationState.initialized = false
    }

    /**
     * Returns the host's answer as the tests compare it: null for success, a FlutterException for
     * an error, or Dart.NOT_IMPLEMENTED for an unknown method.
     */
    private fun call(method: String, arguments: Any? = null): Any? = dart.invoke("solraren", method, arguments)

    /**
     * The trailing space stops a method name from also matching a longer name with the same
     * prefix, for example sdkState against sdkStateChanges.
     */
    private fun towardsDart(method: String) = dart.towardsDart.filter { it.startsWith("solraren method $method ") }

    private fun startSdk(csq: Boolean = false) {
        // notifyIsCSQBridge comes before start because it picks the bridge that later calls go to.
        if (csq) call("notifyIsCSQBridge")
        assertEquals(null, call("start"))
        // The wait on configurationFetched gives up after ten seconds, and check then throws;
        // idling the main looper next runs whatever main-thread work was queued meanwhile.
        check(Solraren.configurationFetched.await(10, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
    }

    /** Consent first (unless [optIn] is false), then csqStart: the session-replay SDK starts and Heap records environment "env-1". */
    private fun startCsq(optIn: Boolean = true, uploadInterval: Int = 3600) {
        call("notifyIsCSQBridge")
        if (optIn) assertEquals(null, call("optIn"))
        // The default interval of 3600 is long next to the ingest test's 1, which needs uploads to
        // happen while it runs.
        val options = mapOf("baseUrl" to ingest.baseUri.toString(), "uploadInterval" to uploadInterval)
        assertEquals(null, call("csqStart", mapOf("environmentId" to "env-1", "analyticsOptions" to options)))
        check(Solraren.configurationFetched.await(10, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
    }

    /**
     * last throws NoSuchElementException when no stored event has that name, so this lookup also
     * asserts that the event was stored.
     */
    private fun tracked(name: String) = HeapTestSupport.stored().last { it.event.custom.name == name }

    /**
     * Dart sends each property as a type/value map; this builds the string kind.
     */
    private fun property(value: String) = mapOf("type" to "string", "value" to value)

    /**
     * Clearing TELEMETRY_IS_REPORT_SENT makes a report due, so sendReportIfDue must return true;
     * the test server's newest report body is returned.
     */
    private fun report(): String {
        prefs.putBoolean(PreferencesKey.TELEMETRY_IS_REPORT_SENT, false)
        assertTrue(Telemetry.sendReportIfDue(CoreModule.instance!!))
        return server.telemetryReports.last()
    }

    private fun replayEvents(): List<SessionRecordingV1.Event> {
        // Uploads are read only after a pause, a resume and an idle main looper, so batches sent
        // on pause are included. Every event of every batch is then flattened into one list.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        return uploads().flatMap { SessionRecordingV1.Batch.parseFrom(it.body).eventsList }
    }

    /**
     * On the legacy bridge, getUserId answers a value after optIn and null after optOut, and
     * stopTracking and resumeTracking flip isTracking.
     */
    @Test
    fun legacyLifecycleStartsConsentsStopsAndResumes() {
        startSdk()
        assertEquals(null, call("configure", mapOf("isNorlaVoAutoStartEnabled" to true)))
        assertEquals(null, call("optIn"))
        assertNotEquals(null, call("getUserId"))
        assertEquals(null, call("stopTracking"))
        assertEquals(false, Solraren.sdkState.isTracking)
        assertEquals(null, call("resumeTracking"))
        assertEquals(true, Solraren.sdkState.isTracking)
        assertEquals(null, call("optOut"))
        assertEquals(null, call("getUserId"))
    }

    @Test
    fun replayAskedBeforeTheConfigurationCameStartsOnceItHas() {
        assertEquals(null, call("configure", mapOf("isNorlaVoAutoStartEnabled" to false)))
        assertEquals(null, call("optIn"))
        val fetching = java.util.concurrent.CountDownLatch(1)
        CellularNetworkProvider.runTask { fetching.await() }
        assertEquals(null, call("start"))
        assertEquals(null, call("startNorlaVo"))
        fetching.countDown()
        check(Solraren.configurationFetched.await(10, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
        val link = Solraren.currentNorlaVoLink()
        // Puts back default options after the link has been read; the assertion uses the value
        // read before this call.
        Solraren.configure(SolrarenOptions())
        assertNotEquals(null, link)
    }

    @Test
    fun theLastReplayBatchAtOptOutCarriesTheVisitorId() {
        startSdk(csq = true)
        assertEquals(null, call("optIn"))
        assertEquals(null, call("triggerReplayForCurrentSession", mapOf("name" to "checkout")))
        val userId = Solraren.getUserId()
        assertEquals(null, call("trackScreenview", mapOf("screenName" to "Home", "heapSourceInfo" to mapOf("name" to "flutter", "version" to "3.24.0", "platform" to "android"))))
        assertEquals(null, call("optOut"))
        val last = uploads().last()
        assertTrue(SessionRecordingV1.Batch.parseFrom(last.body).eventsList.any { it.hasScreenView() })
        assertTrue(last.query, last.query.contains("uu=$userId&"))
    }

    @Test
    fun csqStartConfiguresBothSdksAndTheBridgeServesOnlyItsCalls() {
        startCsq()
        assertEquals("env-1", Heap.getEnvironmentId())
        assertTrue(Solraren.sdkState.isOptIn)
        val configure = call("configure", mapOf("isNorlaVoAutoStartEnabled" to true)) as FlutterException
        assertTrue(configure.message!!.contains("CSQSDKBridgeImpl"))
        val both = call("csqStart", mapOf("environmentId" to "e", "dataSourceId" to "d")) as FlutterException
        assertEquals("MISSING_ARGUMENT", both.code)
        assertEquals(null, call("setLogLevel", mapOf("logLevel" to "debug")))
        assertEquals(LogLevel.DEBUG, CSQ.debug.logLevel)
        assertEquals(null, call("pauseTracking"))
        assertEquals(false, Solraren.sdkState.isTracking)
        assertEquals(null, call("resumeTracking"))
        assertEquals(true, Solraren.sdkState.isTracking)
        assertEquals(null, call("stop"))
        assertEquals(false, Solraren.sdkState.isTracking)
    }

    @Test
    fun whatDartTracksReachesTheIngestServerWhileTheAppRuns() {
        startCsq(uploadInterval = 1)
        call("identify", mapOf("userIdentifier" to "ann@example.com"))
        call("addUserProperties", mapOf("tier" to property("gold"), "trade" to mapOf("type" to "boolean", "value" to true)))
        call("trackEvent", mapOf("name" to "one"))
        call("trackScreenview", mapOf("screenName" to "Basket", "heapSourceInfo" to mapOf("name" to "flutter", "version" to "3", "platform" to "android")))
        val basket = { ingest.messages.any { it.hasPageviewStart() && it.pageviewInfo.componentOrClassName == "Basket" } }
        repeat(40) { if (!basket()) Dart.runFor(0.5) }
        assertTrue(basket())
        assertEquals("ann@example.com", ingest.identifies.last().body.identity)
        assertTrue(ingest.userProperties.any { it.body.propertiesMap["trade"]?.string == "true" })
        assertTrue(ingest.messages.any { it.event.custom.name == "one" })
    }

    @Test
    fun nothingIsTrackedBeforeOptIn() {
        startCsq(optIn = false)
        call("trackEvent", mapOf("name" to "early"))
        assertNull(Heap.getEnvironmentId())
        call("optIn")
        assertTrue(HeapTestSupport.stored().none { it.event.custom.name == "early" })
        assertEquals("env-1", Heap.getEnvironmentId())
    }

    @Test
    fun optInAfterOptOutTracksAgain() {
        startCsq()
        call("optOut")
        call("optIn")
        call("trackEvent", mapOf("name" to "again"))
        assertEquals("again", tracked("again").event.custom.name)
    }

    @Test
    fun metadataAfterAResumeNamesHeapsEnvironment() {
        startCsq()
        call("listenToMetadataChanges")
        call("stop")
        call("resumeTracking")
        ShadowLooper.idleMainLooper()
        val metadata = towardsDart("requestUpdateMetadata").last()
        assertTrue(metadata, metadata.contains("environmentId=env-1") && metadata.contains("userId=${Heap.getUserId()}"))
        assertTrue(metadata, metadata.contains("sessionId=${Heap.getSessionId()}"))
    }

    @Test
    fun identityReachesHeapAndTheUserIdComesFromTheSdk() {
        startCsq()
        assertEquals(null, call("identify", mapOf("userIdentifier" to "ann@example.com")))
        assertEquals("ann@example.com", Heap.getIdentity())
        assertEquals(Solraren.getUserId(), call("getUserId"))
        assertEquals(null, call("sendUserIdentifier", mapOf("userIdentifier" to "customer-42")))
        assertEquals(null, call("resetIdentity"))
        assertNull(Heap.getIdentity())
    }

    @Test
    fun propertiesOfTheSupportedTypesJoinHeapsEvents() {
        startCsq()
        val properties = mapOf("channel" to property("app"), "beta" to mapOf("type" to "boolean", "value" to true), "bad" to 3)
        assertEquals(null, call("addEventProperties", properties))
        assertEquals(null, call("trackEvent", mapOf("name" to "one", "properties" to mapOf("sku" to property("12345")))))
        val one = tracked("one")
        assertEquals(mapOf("channel" to "app", "beta" to "true"), one.propertiesMap.mapValues { it.value.string })
        assertEquals("12345", one.event.custom.propertiesMap.getValue("sku").string)
        assertEquals(null, call("removeEventProperty", mapOf("name" to "beta")))
        call("trackEvent", mapOf("name" to "two"))
        assertEquals(setOf("channel"), tracked("two").propertiesMap.keys)
        assertEquals(null, call("clearEventProperties"))
        call("trackEvent", mapOf("name" to "three"))
        assertTrue(tracked("three").propertiesMap.isEmpty())
        assertEquals(null, call("addUserProperties", mapOf("tier" to property("gold"))))
        assertTrue(HeapTestSupport.flush())
        assertEquals("gold", ingest.userProperties.last().body.propertiesMap.getValue("tier").string)
        assertEquals(null, call("addDynamicVar", mapOf("key" to "basket", "type" to "int", "value" to 3)))
        assertEquals("MISSING_ARGUMENT", (call("addDynamicVar", mapOf("key" to "basket", "type" to "float", "value" to 3)) as FlutterException).code)
    }

    @Test
    fun screensCountInTheSessionOnEitherBridge() {
        startSdk()
        assertEquals(null, call("optIn"))
        val home = mapOf("screenName" to "Home", "customVars" to listOf(mapOf("index" to 1, "name" to "section", "value" to "tools")))
        assertEquals(null, call("send", home))
        // The legacy call names the order transactionId, while trackTransaction on the CSQ bridge
        // takes it as id.
        assertEquals(null, call("sendTransaction", mapOf("price" to 19.99, "currency" to "GBP", "transactionId" to "order-1")))
        assertEquals(1, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))

        SolrarenSDKBridge.resetInstance()
        call("notifyIsCSQBridge")
        val source = mapOf("name" to "flutter", "version" to "3.24.0", "platform" to "android")
        assertEquals(null, call("trackScreenview", mapOf("screenName" to "Basket", "heapSourceInfo" to source)))
        assertEquals(2, prefs.getInt(PreferencesKey.SCREEN_NUMBER, 0))
        assertEquals(null, call("trackTransaction", mapOf("price" to 5.5, "currency" to "EUR", "id" to "order-2")))
        assertEquals(null, call("sendScrollEvent", mapOf("offset" to 120, "duration" to 300)))
        val tap = """{"type": 6, "path": "[root]>FlutterView", "x": 10, "y": 20}"""
        assertEquals(null, call("sendTouchEvent", mapOf("body" to tap)))
    }

    @Test
    fun replayAsksDartForTheFlutterSnapshotAndTakesDartsEvents() {
        // The reply for requestFlutterSnapshot is registered before the SDK starts, so a snapshot
        // request made once replay runs gets this answer.
        dart.answer("solraren", "requestFlutterSnapshot", mapOf("snapshot" to "[{\"type\":\"Text\"}]", "isLongSnapshot" to false))
        startSdk()
        assertEquals(null, call("optIn"))
        assertEquals(null, call("startNorlaVo"))
        // The timestamp 7 picks this screen view out from any other screen view the replay
        // records.
        val event = SessionRecordingV1.Event.newBuilder().setScreenView(SessionRecordingV1.ScreenView.newBuilder().setUnixTimestampMs(7)).build()
        assertEquals(null, call("sendNorlaVoProtoData", mapOf("data" to event.toByteArray())))
        assertTrue(replayEvents().any { it.hasScreenView() && it.screenView.unixTimestampMs == 7L })
        val request = towardsDart("requestFlutterSnapshot").last()
        assertTrue(request, request.contains("rootPath=[root]>") && request.contains("FlutterSurfaceView"))

        assertEquals(null, call("saveNorlaVoTreeLog", mapOf("eventsData" to byteArrayOf(1), "screenshotBytes" to byteArrayOf(2))))
        val screenshot = File(activity.filesDir, "norlavo-tree-logs/0.png")
        // The screenshot file is polled up to 100 times, 10 ms apart, about one second, because it
        // may appear only after the call returns.
        repeat(100) { if (!screenshot.exists()) Thread.sleep(10) }
        assertEquals(listOf<Byte>(2), screenshot.readBytes().toList())
    }

    @Test
    fun metadataChangesReachDart() {
        startSdk(csq = true)
        assertEquals(null, call("listenToMetadataChanges"))
        assertEquals(null, call("optIn"))
        assertEquals(null, call("triggerReplayForCurrentSession", mapOf("name" to "checkout")))
        val metadata = towardsDart("requestUpdateMetadata").last()
        assertTrue(metadata, metadata.contains("userId=${Solraren.getUserId()}") && metadata.contains("projectId=1"))
        assertTrue(metadata, metadata.contains("norlaVoUrl=${Solraren.currentNorlaVoLink()}"))
    }

    @Test
    fun apiErrorsAreMaskedIntoTheReplayAndCrashesReported() {
        startSdk()
        assertEquals(null, call("optIn"))
        call("startNorlaVo")
        assertEquals(null, call("setURLMaskingPatterns", mapOf("patterns" to listOf("/users/:id"))))
        val error = mapOf("url" to "https://api.example.com/users/7", "statusCode" to 500, "method" to "GET", "query" to "",
            "requestTimeInMs" to 1000L, "responseTimeInMs" to 1250L)
        assertEquals(null, call("sendApiError", error))
        val metric = replayEvents().single { it.hasNetworkRequestMetric() }.networkRequestMetric
        assertEquals(500, metric.statusCode)
        assertTrue(metric.url, !metric.url.contains("/users/7"))
        val crash = byteArrayOf(10, 4, 98, 111, 111, 109, 16, 1)
        assertEquals(null, call("sendCrashReport", mapOf("reports" to listOf(crash))))
        assertTrue(report().contains("Flutter crash"))
    }

    @Test
    fun logsOfEachLevelReachTheLogMonitor() {
        startSdk()
        assertEquals(null, call("optIn"))
        assertEquals(null, call("logWarning", mapOf("description" to "slow frame", "args" to mapOf("screen" to "Home"))))
        assertEquals(null, call("logError", mapOf("description" to "payment failed", "error" to "TimeoutException")))
        assertEquals(null, call("logCritical", mapOf("description" to "state lost")))
        val report = report()
        listOf("slow frame", "payment failed", "state lost").forEach { assertTrue(it, report.contains(it)) }
    }

    @Test
    fun aCrashOfTheFrameworkReachesTheErrorLogMonitorAsNativeCrashesDo() {
        startSdk()
        assertEquals(null, call("optIn"))
        assertEquals(null, call("logCritical", mapOf("description" to "state lost", "stacktrace" to "#0 main")))
        val events = JSONObject(report()).getJSONObject("custom_events").getJSONArray("events")
        val errors = (0 until events.length()).map { events.getJSONObject(it) }.filter { it.getString("name") == "sdk_error" }
        assertEquals(listOf("state lost"), errors.map { it.getJSONObject("details").getString("message") })
    }

    @Test
    fun telemetryOfTheFrameworkReachesTheReport() {
        startSdk()
        assertEquals(null, call("optIn"))
        assertEquals(null, call("collectAPICall", mapOf("name" to "trackEvent")))
        assertEquals(null, call("collectXPFVersion", mapOf("version" to "3.24.0")))
        assertEquals(null, call("collectCustomTelemetryData", mapOf("name" to "engine", "value" to "impeller")))
        val report = report()
        assertEquals(1, JSONObject(report).getJSONObject("public_api_usage").getInt("trackEvent"))
        listOf("3.24.0", "impeller").forEach { assertTrue(it, report.contains(it)) }
    }

    @Test
    fun webViewsOfPlatformViewsAreRegisteredAndDisposed() {
        val webView = WebView(activity).apply { id = 7 }
        activity.addContentView(webView, android.view.ViewGroup.LayoutParams(10, 10))
        assertEquals(null, call("webViewCreate", mapOf("webview_id" to 1, "view_id" to 7)))
        ShadowLooper.idleMainLooper()
        assertTrue(WebViewBridgeRegistry.webViewEntries.containsKey(System.identityHashCode(webView)))
        assertEquals(null, call("webViewDispose", mapOf("webview_id" to 1, "view_id" to 7)))
        ShadowLooper.idleMainLooper()
        assertTrue(!WebViewBridgeRegistry.webViewEntries.containsKey(System.identityHashCode(webView)))
    }

    @Test
    fun theRegisteredBridgeHearsTheStateAndKeepsItForDart() {
        startSdk()
        assertEquals(null, call("optIn"))
        val state = towardsDart("sdkStateChanges").last()
        assertTrue(state, state.contains("type=OPT_IN") && state.contains("isOptIn=true"))
        val config = call("getInitialConfig") as Map<*, *>
        assertEquals(mapOf("type" to "OPT_IN", "state" to mapOf("isOptIn" to true, "isTracking" to true)), config["sdkStateData"])
    }

    @Test
    fun theFetchedConfigurationReachesTheBridgeAndStaysForDart() {
        startSdk()
        assertTrue(towardsDart("updateBridgeConfig").last().contains("\"name\":\"telemetry\""))
        val config = (call("getInitialConfig") as Map<*, *>)["serializedBridgeConfig"] as String
        assertTrue(config, config.contains("\"name\":\"telemetry\""))
    }

    @Test
    fun unknownMethodsAndMissingArgumentsAreAnswered() {
        assertSame(Dart.NOT_IMPLEMENTED, call("shake"))
        assertEquals("MISSING_ARGUMENT", (call("sendUserIdentifier", emptyMap<String, Any>()) as FlutterException).code)
        assertEquals("MISSING_ARGUMENT", (call("webViewCreate", mapOf("webview_id" to 1)) as FlutterException).code)
    }

    @Test
    fun thePublicApiMasksMeasuresAndSendsThroughTheAppsHandler() {
        startCsq()
        val view = View(activity)
        CSQ.mask(view)
        assertEquals(true, view.getTag(R.id.heapRedactText))
        assertEquals(true, MaskedViews.isMasked(view))
        val dialog = DatePickerDialog(activity)
        dialog.show()
        dialog.csqMask()
        assertEquals(true, MaskedViews.isMasked(dialog.datePicker))

        Solraren.startNorlaVo()
        // The interceptor must turn the 404 from the test server into a replay network metric.
        val response = OkHttpClient.Builder().addInterceptor(CsqOkHttpInterceptor()).build()
            .newCall(Request.Builder().url("${server.url()}/missing").build()).execute()
        assertEquals(404, response.code)
        assertTrue(replayEvents().any { it.hasNetworkRequestMetric() && it.networkRequestMetric.statusCode == 404 })

        val seen = mutableListOf<String>()
        // handleGet answers 200 with an empty JSON object and handlePost answers 200 with no body.
        // Both record the endpoint, so the telemetry post must pass through this handler.
        InternalCSQ.setHttpRequestHandler(object : HttpRequestHandler {
            override fun handleGet(options: RequestOptions) = HttpResponse(200, "{}".toByteArray()).also { seen += options.endpoint }
            override fun handlePost(options: RequestOptions, data: ByteArray) = HttpResponse(200).also { seen += options.endpoint }
        })
        report()
        assertTrue(seen.toString(), seen.any { it.endsWith("/v1/telemetry") })
    }

    @Test
    fun aPluginReattachedAfterAConfigurationChangeFollowsTheNewActivity() {
        // The plugin from the engine's registry is reattached with a binding for a second
        // MainActivity, and must then hand out that activity's engine. getLifecycle wraps the new
        // activity's lifecycle, and the listener methods do nothing.
        val plugin = activity.flutterEngine.plugins.get(SolrarenPlugin::class.java) as SolrarenPlugin
        val next = org.robolectric.Robolectric.buildActivity(com.toolstation.mobile_app.MainActivity::class.java).create()
        plugin.onDetachedFromActivityForConfigChanges()
        plugin.onReattachedToActivityForConfigChanges(object : io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding {
            override fun getActivity() = next.get()
            override fun getLifecycle(): Any = io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference(next.get().lifecycle)
            override fun addRequestPermissionsResultListener(listener: io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener) {}
            override fun removeRequestPermissionsResultListener(listener: io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener) {}
            override fun addActivityResultListener(listener: io.flutter.plugin.common.PluginRegistry.ActivityResultListener) {}
        })
        assertSame(next.get().flutterEngine, plugin.getFlutterEngine())
    }
}
