/*
 * Holds a target object and an int selector and runs one of six jobs on that target. Most cases
 * forward to a static helper or run a plain Runnable. Case 2 initializes a performance event
 * transport: it sets the app context, config, rate limiter, app-state tracker and log source,
 * builds the application-info builders, marks the transport initialized, and then flushes events
 * queued before setup onto its executor. Case 3 ends messaging intent work that ran too long by
 * completing it with null.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import app.bridge4.DispatchRunnable;

import appcore.HostApp;

import appstate.AppStateTracker;

import com.google.firebase.perf.v1.AndroidApplicationInfo;
import com.google.firebase.perf.v1.ApplicationInfo;
import com.onetrust.otpublishers.headless.UI.TVUI.fragments.m0_2;

import config.LogSourceNameFlag;
import config.PerfConfig;

import deps.DependencySource;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import messaging.ServiceDispatcher;

import sending.SenderFactory;

import com.google.firebase.perf.transport.EventTransport;
import transport.LogSender;
import transport.PendingEvent;
import transport.RateLimiter;

import util.Maybe;
import util.TokenRate;

public final class f_2 implements Runnable {
    /**
     * Selects the case in run(); values 0 to 4 are explicit, and any other value runs b as a
     * Runnable.
     */
    public final int a;
    public final Object b;

    public f_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                LifecycleCameraProviderImpl.b((LifecycleCameraProviderImpl) this.b);
                return;
            case 1:
                m0_2.a((View) this.b);
                return;
            case 2:
                EventTransport eventTransport = (EventTransport) this.b;
                HostApp app = eventTransport.app;
                // ensureAlive is called before each read of the host app, here for its context and
                // below for its options.
                app.ensureAlive();
                eventTransport.packageName = (eventTransport.appContext = app.context).getPackageName();
                eventTransport.config = PerfConfig.getInstance();
                Context appContext = eventTransport.appContext;
                // The rate limiter is given a TokenRate of 100 over 1 minute.
                TokenRate rate = new TokenRate(100L, 1L, TimeUnit.MINUTES);
                eventTransport.rateLimiter = new RateLimiter(appContext, rate);
                eventTransport.appStateTracker = AppStateTracker.getInstance();
                DependencySource<SenderFactory> senderFactorySource = eventTransport.senderFactorySource;
                PerfConfig perfConfig = eventTransport.config;
                LogSourceNameFlag flag;
                // Creates the shared flag lazily under the class lock, so concurrent callers get
                // one instance.
                synchronized (LogSourceNameFlag.class) {
                    if (LogSourceNameFlag.instance == null) {
                        LogSourceNameFlag.instance = new LogSourceNameFlag(26);
                    }
                    flag = LogSourceNameFlag.instance;
                }
                Long remoteConfigValueOrDefault = perfConfig.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L);
                Map<Long, String> logSourceNames = LogSourceNameFlag.logSourceNames;
                String logSource;
                // A remote value (default -1) that maps to a known name wins and is stored in the
                // device cache; otherwise the flag is resolved through the config, with FIREPERF
                // as the fallback.
                if (logSourceNames.containsKey(remoteConfigValueOrDefault) && (logSource = logSourceNames.get(remoteConfigValueOrDefault)) != null) {
                    perfConfig.deviceCache.put("com.google.firebase.perf.LogSourceName", logSource);
                } else {
                    Maybe<String> resolved = perfConfig.resolveString(flag);
                    if (resolved.isPresent()) {
                        logSource = resolved.get();
                    } else {
                        logSource = "FIREPERF";
                    }
                }
                eventTransport.logSender = new LogSender(senderFactorySource, logSource);
                ConcurrentLinkedQueue<PendingEvent> pendingEvents = eventTransport.pendingEvents;
                AppStateTracker appStateTracker = eventTransport.appStateTracker;
                // The tracker holds only a weak reference to the static transport instance, so the
                // subscription does not keep that instance reachable.
                WeakReference reference = new WeakReference<>(EventTransport.instance);
                synchronized (appStateTracker.subscribers) {
                    appStateTracker.subscribers.add(reference);
                }
                ApplicationInfo.Builder applicationInfoBuilder = ApplicationInfo.r();
                eventTransport.applicationInfoBuilder = applicationInfoBuilder;
                HostApp hostApp = eventTransport.app;
                hostApp.ensureAlive();
                applicationInfoBuilder.n(hostApp.options.applicationId);
                AndroidApplicationInfo.Builder androidInfoBuilder = AndroidApplicationInfo.m();
                androidInfoBuilder.h(eventTransport.packageName);
                androidInfoBuilder.j();
                Context context = eventTransport.appContext;
                // Starts empty so that a missing package or a null versionName still gives the
                // builder a non-null version.
                String versionName = "";
                try {
                    String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (name != null) {
                        versionName = name;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // an unknown package leaves the version name empty
                }
                androidInfoBuilder.k(versionName);
                applicationInfoBuilder.k(androidInfoBuilder);
                // Initialization is flagged before the pending queue is drained; each queued event
                // is polled and handed to the executor as its own DispatchRunnable.
                eventTransport.initialized.set(true);
                while (!pendingEvents.isEmpty()) {
                    PendingEvent event = pendingEvents.poll();
                    // poll can return null if another consumer empties the queue after the isEmpty
                    // check.
                    if (event != null) {
                        eventTransport.executor.execute(new DispatchRunnable(1, eventTransport, event));
                    }
                }
                return;
            case 3:
                ServiceDispatcher.PendingIntentWork work = (ServiceDispatcher.PendingIntentWork) this.b;
                // Logs the intent's action and then completes the work's completion with null.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + work.intent.getAction() + " finishing.");
                work.completion.trySetResult(null);
                return;
            case 4:
                com.solraren.android.internal.features.norlavo.processing.b_2.a((com.solraren.android.internal.features.norlavo.processing.b_2) this.b);
                return;
            default:
                Runnable runnable = (Runnable) this.b;
                // A null target is tolerated and does nothing.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
