/*
 * Runs session replay as one instance that start creates and stop tears down. Starting registers
 * for activity callbacks, queues a recording-start event with the screen size and network status,
 * and turns on the web-view and cross-platform bridges. On the resumed activity, a pre-draw
 * listener schedules at most one capture per turn of the main loop. Each capture turns the masked
 * view tree into events, adds the events queued in the shared EventsProvidersManager, and hands
 * them to the RecordingUploader, whose URL parameters are read from the trackers and the session.
 * Pausing the tracked activity captures once more, and stopping sends the queued events.
 */
package com.solraren.android.internal.features.norlavo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import com.solraren.android.analytics.internal.features.pathfilter.PathFilter
import com.solraren.android.analytics.internal.uigestureinterceptor.view.path.ViewPathBuilder
import com.solraren.android.api.bridge.flutter.ExternalViewGraphResult
import com.solraren.android.api.bridge.flutter.FlutterInterface
import com.solraren.android.api.bridge.xpf.XpfInterface
import com.solraren.android.core.CoreModule
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.session.SessionInterface
import com.solraren.android.core.system.ConnectionType
import com.solraren.android.internal.core.logmonitor.ErrorLogMonitor
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.features.initialize.NorlaVoBridge
import com.solraren.android.internal.features.norlavo.config.NorlaVoConfiguration
import com.solraren.android.internal.features.norlavo.preferences.samplingmode.SamplingMode
import com.solraren.android.internal.features.norlavo.processing.ViewTreeCapturer
import com.solraren.android.internal.features.norlavo.processing.viewappearance.IndividualRecyclableViewAppearance
import com.solraren.android.internal.features.norlavo.processing.batch.RecordingUploader
import com.solraren.android.internal.features.norlavo.processing.batch.ValueUrlParam
import com.solraren.android.internal.features.norlavo.processing.events.RecordingStartEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.EventsProvidersManager
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventsProvider
import com.solraren.android.internal.features.norlavo.processing.masking.ViewMaskingRules
import com.solraren.android.internal.features.norlavo.processing.url.EtrScreenEventTracker
import com.solraren.android.internal.features.norlavo.processing.url.EtrScreenUrlParam
import com.solraren.android.internal.features.norlavo.processing.url.EtrSessionEventTracker
import com.solraren.android.internal.features.norlavo.processing.url.EtrSessionUrlParam
import com.solraren.android.internal.features.norlavo.processing.url.LastEventTimeTracker
import com.solraren.android.internal.features.norlavo.processing.url.LastEventTimeUrlParam
import com.solraren.android.internal.features.norlavo.processing.url.RecordingUrl
import com.solraren.android.internal.features.norlavo.processing.url.SamplingModeUrlParam
import com.solraren.android.internal.features.webviewbridge.FlushBridgeAction
import com.solraren.android.internal.features.webviewbridge.SetBridgeEnabledAction
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import java.util.function.Consumer

/**
 * Session replay ("NorlaVo"): while started, each change of the resumed activity's screen is
 * captured with its masking rules, and the resulting events, with the touches, screen views and
 * errors dispatched meanwhile, are sent to the recording endpoint.
 */
internal class NorlaVoFeature private constructor(
    private val application: Application,
    private val core: CoreModule,
    private val session: SessionInterface,
) : Application.ActivityLifecycleCallbacks {
    private val logger = Logger("NorlaVoFeature")
    private val mainHandler = Handler(Looper.getMainLooper())
    private val configuration = NorlaVoConfiguration(core.configuration, core.preferencesStore, ErrorLogMonitor)
    val maskingRules = ViewMaskingRules(configuration)
    private val capturer = ViewTreeCapturer(maskingRules, IndividualRecyclableViewAppearance(core.deviceInfo, configuration))
    /**
     * A default NorlaVoBridge uses NativeOnly, so the provider sees the framework-recording flag
     * as false.
     */
    private val eventsProvider = NorlaVoEventsProvider(NorlaVoBridge(), mainHandler)
    private val recordingUrl = RecordingUrl(core.preferencesStore, core.configuration)
    private val screenTracker = EtrScreenEventTracker()
    private val sessionTracker = EtrSessionEventTracker()
    private val lastEventTracker = LastEventTimeTracker()
    /** The recording's visitor: the batch sent once an opt-out is stored still names them. */
    private val visitorId = session.userId.orEmpty()
    /**
     * Each parameter's lambda runs when a batch is sent, so the project id, session id and screen
     * number are the values at that moment; "uu" alone is fixed at construction.
     */
    private val uploader = RecordingUploader(
        recordingUrl.url,
        listOf(
            EtrScreenUrlParam(screenTracker),
            EtrSessionUrlParam(sessionTracker),
            LastEventTimeUrlParam(lastEventTracker),
            SamplingModeUrlParam(SamplingMode.HIGH),
            ValueUrlParam("pid") { core.configuration.projectConfig?.projectId?.toString().orEmpty() },
            ValueUrlParam("uu") { visitorId },
            ValueUrlParam("sn") { session.sessionId.toString() },
            ValueUrlParam("pn") { session.getScreenNumber().toString() },
        ),
        listOf(screenTracker, sessionTracker, lastEventTracker),
    )
    /**
     * The activity whose decor view carries the pre-draw listener; null when none is tracked, and
     * captureNow then returns at once.
     */
    private var activity: Activity? = null
    /**
     * Only touched on the main thread, from the pre-draw listener and the posted runnable.
     */
    private var capturePending = false
    private val pathBuilder = ViewPathBuilder(PathFilter())
    /**
     * Returning true lets every draw go ahead; the listener only asks for a capture.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener { scheduleCapture(); true }

    private fun startRecording(current: Activity?) {
        // Registering comes first so that the lifecycle events after start reach this instance.
        application.registerActivityLifecycleCallbacks(this)
        val metrics = application.resources.displayMetrics
        eventsProvidersManager.addEvent(
            RecordingStartEvent(System.currentTimeMillis(), metrics.widthPixels, metrics.heightPixels, networkStatus()),
        )
        SetBridgeEnabledAction(true).invoke()
        XpfInterface.externalBridges.forEach { it.notifyNorlaVoEnabled(true) }
        // Registering does not replay past callbacks, so the activity that is already resumed is
        // attached here directly.
        current?.let { onActivityResumed(it) }
        notifyLinkChange()
    }

    private fun networkStatus() = when (core.deviceInfo.getActiveConnectionType()) {
        ConnectionType.WIFI -> SessionRecordingV1.NetworkStatus.NETWORK_STATUS_WIFI
        // Every other connection type is reported as cellular.
        ConnectionType.OFFLINE, ConnectionType.CONNECTIVITY_ERROR -> SessionRecordingV1.NetworkStatus.NETWORK_STATUS_OFFLINE
        else -> SessionRecordingV1.NetworkStatus.NETWORK_STATUS_CELLULAR
    }

    /**
     * Captures at most once per frame: a draw of the screen asks, the next turn of the main loop
     * captures.
     */
    private fun scheduleCapture() {
        // Three draws in one frame post only one capture; the flag is cleared before capturing, so
        // draws during the capture can schedule the next one.
        if (capturePending) return
        capturePending = true
        mainHandler.post { capturePending = false; captureNow() }
    }

    /**
     * Captures the resumed activity's screen and sends what changed, with the events dispatched
     * since the last capture.
     */
    fun captureNow() {
        // With no tracked activity or window, nothing is captured, measured or sent.
        val root = activity?.window?.decorView ?: return
        val started = android.os.SystemClock.elapsedRealtime()
        val events = try {
            val light = capturer.capture(root)
            eventsProvider.collectEvents(light, System.currentTimeMillis())
        } catch (t: Exception) {
            NorlaVoLogs.logError(logger, "Screen capture failed", t)
            // A failed capture sends no screen events, but the queued events below are still sent.
            emptyList()
        }
        // The time covers capture and event collection, and it is recorded even when the capture
        // failed.
        Telemetry.measure("norlavo_capture_ms", android.os.SystemClock.elapsedRealtime() - started)
        askExternalViews(root)
        // Screen events come first, followed by the events queued since the last capture.
        uploader.processEvents(events + eventsProvidersManager.drainEvents())
        FlushBridgeAction.invoke()
    }

    /**
     * Each view that a cross-platform framework renders itself is asked for its own snapshot; the
     * framework sends the recording of it through FlutterInterface.
     */
    private fun askExternalViews(root: android.view.View) {
        // Works on a copy of the entries and keeps only the views whose root is this window's
        // decor view.
        FlutterInterface.externalViews.entries.toList().filter { it.key.rootView === root }.forEach { (view, listener) ->
            listener.takeSnapShot(view, pathBuilder.build(view), object : ExternalViewGraphResult {
                override fun onSnapshotTaken(view: android.view.View, snapshot: String, isLongSnapshot: Boolean) {
                    logger.d("External view snapshot taken, long: $isLongSnapshot")
                }

                override fun onSnapshotFailed(view: android.view.View) {
                    logger.w("External view snapshot failed")
                }
            })
        }
    }

    private fun stopRecording() {
        application.unregisterActivityLifecycleCallbacks(this)
        // The listener is removed before the activity is dropped; otherwise the old view tree
        // would keep scheduling captures.
        activity?.window?.decorView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        activity = null
        SetBridgeEnabledAction(false).invoke()
        XpfInterface.externalBridges.forEach { it.notifyNorlaVoEnabled(false) }
        // The queued events are sent one last time, without a new capture.
        uploader.processEvents(eventsProvidersManager.drainEvents())
        eventsProvider.clear()
    }

    /**
     * Low on memory: the cached view bitmaps and the last captured tree go.
     */
    fun onLowMemory() {
        capturer.clearCache()
        eventsProvider.clearProcessorCache()
    }

    /**
     * Built from the configuration and session at each read; the pid is empty when there is no
     * project configuration.
     */
    val link: String
        get() = "${configuration.endpoint}/replay?pid=${core.configuration.projectConfig?.projectId ?: ""}" +
            "&uu=${session.userId.orEmpty()}&sn=${session.sessionId}"

    private fun notifyLinkChange() {
        val current = link
        linkListeners.forEach { it.accept(current) }
    }

    override fun onActivityResumed(activity: Activity) {
        // Detaching the previous activity keeps a single view tree triggering captures.
        this.activity?.window?.decorView?.viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        this.activity = activity
        // Called before the first capture of the newly resumed activity.
        eventsProvider.enableInitialInsertion()
        activity.window.decorView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        scheduleCapture()
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause of any activity other than the tracked one leaves the tracking as it is.
        if (this.activity === activity) {
            // The last capture runs while the view tree is still attached, before the listener
            // goes.
            captureNow()
            activity.window.decorView.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            this.activity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        /**
         * Written only in the synchronized start and stop, and read without a lock elsewhere.
         */
        @Volatile
        var instance: NorlaVoFeature? = null
            private set

        /**
         * The events dispatched from elsewhere (touches, screen views, errors) until the next
         * capture sends them.
         */
        val eventsProvidersManager = EventsProvidersManager()

        /**
         * Each listener gets the replay link when recording starts.
         */
        val linkListeners = java.util.concurrent.CopyOnWriteArrayList<Consumer<String>>()

        /**
         * Starts recording the resumed [current] activity and those that follow. Needs a
         * recording endpoint in the project configuration.
         */
        @Synchronized
        fun start(application: Application, core: CoreModule, session: SessionInterface, current: Activity?): NorlaVoFeature? {
            // A second start returns the running instance and ignores its arguments.
            instance?.let { return it }
            // A null or empty endpoint returns null without registering anything.
            if (core.configuration.projectConfig?.norlaVo?.endpoint.isNullOrEmpty()) {
                Logger("NorlaVoFeature").w("Session replay has no recording endpoint")
                return null
            }
            return NorlaVoFeature(application, core, session).also {
                // The instance is published before recording starts, so callbacks fired during
                // startRecording find it.
                instance = it
                it.startRecording(current)
            }
        }

        @Synchronized
        fun stop() {
            // Stopping when nothing runs does nothing.
            instance?.stopRecording()
            instance = null
        }
    }
}
