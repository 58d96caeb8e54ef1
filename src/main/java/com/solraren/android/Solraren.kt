package com.solraren.android

import android.app.Application
import android.content.Context
import android.view.View
import com.solraren.android.analytics.internal.model.SessionEventProviderImpl
import com.solraren.android.analytics.internal.pipeline.AnalyticsPipeline
import com.solraren.android.api.SolrarenOptions
import com.solraren.android.api.bridge.xpf.SDKState
import com.solraren.android.api.bridge.xpf.SDKStateChangeType
import com.solraren.android.api.bridge.xpf.XpfInterface
import com.solraren.android.analytics.internal.model.data.DynamicVarEvent
import com.solraren.android.analytics.internal.model.data.TransactionEvent
import com.solraren.android.analytics.internal.model.data.UserIdentifierEvent
import com.solraren.android.api.model.CustomVar
import com.solraren.android.api.model.Transaction
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.StartableModule
import com.solraren.android.core.features.config.SolrarenServer
import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.EventsStatusPrefsHelper
import com.solraren.android.core.features.preferences.PreferencesKey
import com.solraren.android.core.features.session.SessionComponent
import com.solraren.android.core.system.CellularNetworkProvider
import com.solraren.android.internal.core.logmonitor.ErrorLogMonitor
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.features.bridge.heap.BelneTia
import com.solraren.android.error.analysis.ErrorAnalysis
import com.solraren.android.internal.features.initialize.ComposeInterfaceHolder
import com.solraren.android.internal.features.initialize.CsApplicationModule
import com.solraren.android.internal.features.webviewbridge.TagDownloader
import com.solraren.android.internal.features.norlavo.masking.MaskedViews
import com.solraren.android.survey.SurveyModule
import android.os.Handler
import android.os.Looper
import com.solraren.android.analytics.internal.android.activity.ActivityTracker
import com.solraren.android.internal.features.norlavo.NorlaVoFeature
import com.solraren.android.internal.features.norlavo.processing.events.ScreenViewEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher
import com.solraren.android.internal.features.webviewbridge.StopBridgeAction
import android.util.DisplayMetrics
import android.view.MotionEvent
import com.solraren.android.analytics.internal.listeners.ScreenSizeObserver
import com.solraren.android.internal.runtime.TrackingStateManager
import android.view.ViewGroup
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ScrollWatcherFactory
import com.solraren.android.analytics.internal.uigestureinterceptor.TapResolver
import com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent.TouchEventCapturer
import com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent.WindowTouchCapture
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer
import kotlinx.coroutines.runBlocking

/**
 * The public face of the SDK: start, consent, tracking, screen views, masking, surveys.
 */
object Solraren {
    private val logger = Logger("Solraren")
    private var context: Application? = null
    private var sessionComponent: SessionComponent? = null
    private var eventsStatus: EventsStatusPrefsHelper? = null
    private var modules: List<StartableModule> = emptyList()
    private var options = SolrarenOptions()
    private var linkCallback: androidx.core.util.Consumer<String>? = null
    /** Session replay was asked for before the configuration gave it an endpoint. */
    private var norlaVoAsked = false
    private val touchCapturer = TouchEventCapturer()
    private var tapResolver: TapResolver? = null
    internal var pipeline: AnalyticsPipeline? = null
        private set

    /**
     * Counts down once the project configuration has been fetched (or failed) after start.
     */
    @Volatile
    internal var configurationFetched = CountDownLatch(1)
        private set

    @JvmStatic
    fun configure(options: SolrarenOptions) {
        Telemetry.collectApiCall("configure")
        this.options = options
    }

    /**
     * Sets up the core module, the session and user id, starts the telemetry and the feature
     * modules, then fetches the project configuration from the server in the background.
     */
    @JvmStatic
    @Synchronized
    fun start(context: Context) {
        if (this.context != null) return
        val application = context.applicationContext as Application
        this.context = application
        val core = CoreModule.safeInstance(application)
        val server = SolrarenServer.baseUrl(application)
        Telemetry.start(application, core, server)
        Telemetry.collectApiCall("start")
        CsApplicationModule.init(application, core)
        val eventProvider = SessionEventProviderImpl()
        eventsStatus = EventsStatusPrefsHelper(core.preferencesStore)
        val pipeline = AnalyticsPipeline(eventProvider, BelneTia).also { this.pipeline = it }
        val tapResolver = TapResolver(core.deviceInfo, pipeline)
        touchCapturer.listeners.clear()
        touchCapturer.listeners.add(WeakReference(tapResolver))
        this.tapResolver = tapResolver
        sessionComponent = SessionComponent(
            application,
            pipeline,
            eventProvider,
            eventsStatus!!,
            core.preferencesStore,
            BelneTia,
            ErrorLogMonitor,
        )
        ActivityTracker.sharedInstance = ActivityTracker(application)
        application.registerActivityLifecycleCallbacks(WindowTouchCapture(::consumeEvent))
        application.registerComponentCallbacks(
            ScreenSizeObserver(TrackingStateManager { NorlaVoFeature.instance?.onLowMemory() }, application, DisplayMetrics()),
        )
        NorlaVoFeature.linkListeners.add(Consumer { link ->
            SurveyModule.instance.norlaVoLink = link
            linkCallback?.accept(link)
        })
        modules = listOf(SurveyModule.instance)
        modules.forEach { it.start(application) }
        ComposeInterfaceHolder.modules.addAll(modules + ErrorAnalysis.getInstance())
        val latch = CountDownLatch(1).also { configurationFetched = it }
        CellularNetworkProvider.runTask {
            try {
                fetchConfiguration(core, server, SolrarenServer.projectId(application))
                Telemetry.sendReportIfDue(core)
                if (options.isNorlaVoAutoStartEnabled) Handler(Looper.getMainLooper()).post { startNorlaVo() }
            } finally {
                latch.countDown()
            }
        }
        logger.p("Solraren ${com.solraren.android.core.utils.BuildConfigInstantiable().csSdkVersion} started")
    }

    private fun fetchConfiguration(core: CoreModule, server: String, projectId: String) {
        if (server.isEmpty()) return
        val response = HttpConnection().get("$server/v1/projects/$projectId/config")
        if (response.isSuccessful) {
            core.configuration.store(response.bodyText)
            core.configuration.projectConfig?.tagId?.let { runBlocking { TagDownloader().downloadTag("$server/v1/tags/$it.js").join() } }
            Handler(Looper.getMainLooper()).post { XpfInterface.updateBridgeConfigs(); if (norlaVoAsked) startNorlaVo() }
        } else {
            logger.w("Project configuration not fetched: ${response.status}")
        }
    }

    @JvmStatic
    fun optIn() {
        Telemetry.collectApiCall("optIn")
        CoreModule.instance?.preferencesStore?.putBoolean(PreferencesKey.IS_OPT_OUT, false)
        notifyStateChange(SDKStateChangeType.OPT_IN)
    }

    @JvmStatic
    fun optIn(context: Context) {
        CoreModule.safeInstance(context)
        optIn()
    }

    /**
     * Opting out drops the user id: getUserId answers UNKNOWN until the next opt-in.
     */
    @JvmStatic
    fun optOut() {
        Telemetry.collectApiCall("optOut")
        NorlaVoFeature.stop()
        CoreModule.instance?.preferencesStore?.putBoolean(PreferencesKey.IS_OPT_OUT, true)
        notifyStateChange(SDKStateChangeType.OPT_OUT)
    }

    @JvmStatic
    fun optOut(context: Context) {
        CoreModule.safeInstance(context)
        optOut()
    }

    @JvmStatic
    fun stopTracking() {
        Telemetry.collectApiCall("stopTracking")
        eventsStatus?.isTrackable = false
        NorlaVoFeature.stop()
        StopBridgeAction.invoke()
        notifyStateChange(SDKStateChangeType.TRACKING_STOPPED)
        context?.let { app -> modules.forEach { it.stop(app) } }
    }

    @JvmStatic
    fun resumeTracking() {
        Telemetry.collectApiCall("resumeTracking")
        eventsStatus?.isTrackable = true
        context?.let { app -> modules.forEach { it.start(app) } }
        notifyStateChange(SDKStateChangeType.TRACKING_STARTED)
        // Posted, as at start: a caller that resumes the analytics SDK after this one (CSQ) has done so when the replay's metadata goes out.
        if (options.isNorlaVoAutoStartEnabled) Handler(Looper.getMainLooper()).post { startNorlaVo() }
    }

    /**
     * Tells the cross-platform bridges what changed and the state now.
     */
    private fun notifyStateChange(type: SDKStateChangeType) {
        val state = sdkState
        XpfInterface.externalBridges.forEach { it.notifySDKStateChanges(type, state) }
    }

    internal val sdkState: SDKState
        get() = SDKState(
            isOptIn = CoreModule.instance?.preferencesStore?.getBoolean(PreferencesKey.IS_OPT_OUT, true) == false,
            isTracking = eventsStatus?.isTrackable == true,
        )

    @JvmStatic
    fun send(screenName: String) = send(screenName, emptyArray())

    /** A screen view handed on with the runtime module, once the SDK has it. */
    @JvmStatic
    fun b(screenName: String, module: com.solraren.android.internal.features.initialize.CsRuntimeModule) = send(screenName)

    /**
     * A screen view: counts one screen of the session while opted in and tracking.
     */
    @JvmStatic
    fun send(screenName: String, customVars: Array<CustomVar>) {
        Telemetry.collectApiCall("send")
        sessionComponent?.onScreenView(screenName, customVars.toList())
        NorlaVoEventDispatcher.dispatchEvent(ScreenViewEvent(System.currentTimeMillis()))
    }

    /**
     * A touch of the resumed activity's screen: a tap becomes a tap event on its target, and each
     * gesture goes to session replay. Events while not tracking are dropped. Start captures each
     * resumed activity's window touches; an app that handles touches elsewhere hands them in here.
     */
    @JvmStatic
    fun consumeEvent(event: MotionEvent) {
        if (eventsStatus?.isTrackable != true || sessionComponent?.userId == null) return
        val root = ActivityTracker.sharedInstance?.currentActivity?.get()?.window?.decorView as? ViewGroup ?: return
        touchCapturer.dispatcher.dispatch(event, root, touchCapturer.listeners)
    }

    /**
     * Taps on this view are not tracked.
     */
    @JvmStatic
    fun doNotTrack(view: View) {
        Telemetry.collectApiCall("doNotTrack")
        TapResolver.untracked.add(view)
    }

    @JvmStatic
    fun excludeFromExposureMetric(view: View) {
        Telemetry.collectApiCall("excludeFromExposureMetric")
        ScrollWatcherFactory.excluded.add(view)
    }

    /**
     * Starts session replay on the resumed activity, when the project has a recording endpoint
     * and the user is opted in and tracked; call it from the main thread. Asked before the
     * configuration came, it starts once the configuration has come.
     */
    @JvmStatic
    fun startNorlaVo() {
        Telemetry.collectApiCall("startNorlaVo")
        val app = context ?: return
        val session = sessionComponent ?: return
        if (eventsStatus?.isTrackable != true || session.userId == null) return
        // Started from a cross-platform framework after its activity resumed, the tracker missed it:
        // the framework's registered view knows it.
        val current = ActivityTracker.sharedInstance?.currentActivity?.get()
            ?: com.solraren.android.api.bridge.flutter.FlutterInterface.externalViews.keys.firstNotNullOfOrNull { it.context as? android.app.Activity }
        norlaVoAsked = NorlaVoFeature.start(app, CoreModule.safeInstance(app), session, current) == null
    }

    /**
     * The address of the current session's replay, or null while replay is not recording.
     */
    @JvmStatic
    fun currentNorlaVoLink(): String? = NorlaVoFeature.instance?.link

    /**
     * The callback hears each new replay address; null removes it.
     */
    @JvmStatic
    fun onNorlaVoLinkChange(callback: androidx.core.util.Consumer<String>?) {
        linkCallback = callback
        currentNorlaVoLink()?.let { callback?.accept(it) }
    }

    @JvmStatic
    fun triggerReplayForCurrentSession(name: String) {
        Telemetry.collect("replay_trigger", mapOf("scope" to "session", "name" to name))
        startNorlaVo()
    }

    @JvmStatic
    fun triggerReplayForCurrentScreen(name: String) {
        Telemetry.collect("replay_trigger", mapOf("scope" to "screen", "name" to name))
        startNorlaVo()
    }

    /**
     * Whether replay masks the views that no rule unmasks; on unless set off.
     */
    @JvmStatic
    fun setDefaultMasking(enabled: Boolean) {
        Telemetry.collectApiCall("setDefaultMasking")
        CoreModule.instance?.preferencesStore?.putBoolean(PreferencesKey.SESSION_REPLAY_DEFAULT_MASKING, enabled)
    }

    @JvmStatic
    fun send(key: String, value: String) = pushTracked("send", DynamicVarEvent.Builder(key, value))

    @JvmStatic
    fun send(key: String, value: Long) = pushTracked("send", DynamicVarEvent.Builder(key, value))

    @JvmStatic
    fun send(transaction: Transaction) = pushTracked("send", TransactionEvent.Builder(transaction))

    @JvmStatic
    fun sendUserIdentifier(identifier: String) = pushTracked("sendUserIdentifier", UserIdentifierEvent.Builder(identifier))

    /**
     * Events go down the pipeline with the session's number and screen count, while opted in and
     * tracking.
     */
    private fun pushTracked(apiName: String, builder: ActionEvent.Builder<*>) {
        Telemetry.collectApiCall(apiName)
        val session = sessionComponent ?: return
        if (session.userId == null || eventsStatus?.isTrackable != true) return
        builder.setSessionNumber(session.sessionId)
        builder.setScreenCount(session.getScreenNumber())
        pipeline?.push(builder)
    }

    /**
     * Masks the views of this menu item id in session replay.
     */
    @JvmStatic
    fun maskMenuItem(menuItemId: Int) {
        Telemetry.collectApiCall("maskMenuItem")
        MaskedViews.set(menuItemId, true)
    }

    @JvmStatic
    fun unMaskMenuItem(menuItemId: Int) {
        Telemetry.collectApiCall("unMaskMenuItem")
        MaskedViews.set(menuItemId, false)
    }

    @JvmStatic
    fun getUserId(): String = sessionComponent?.userId ?: UNKNOWN

    @JvmStatic
    fun getSessionNumber(): Int = sessionComponent?.sessionId ?: -1

    @JvmStatic
    fun getProjectId(): Int? = CoreModule.instance?.configuration?.projectConfig?.projectId

    @JvmStatic
    fun mask(view: View) {
        Telemetry.collectApiCall("mask")
        MaskedViews.set(view, true)
    }

    @JvmStatic
    fun unMask(view: View) {
        Telemetry.collectApiCall("unMask")
        MaskedViews.set(view, false)
    }

    @JvmStatic
    fun mask(type: Class<*>) {
        Telemetry.collectApiCall("mask")
        MaskedViews.set(type, true)
    }

    @JvmStatic
    fun unMask(type: Class<*>) {
        Telemetry.collectApiCall("unMask")
        MaskedViews.set(type, false)
    }

    /**
     * Shows the first eligible survey for this trigger, if any.
     */
    @JvmStatic
    fun triggerSurvey(name: String) {
        Telemetry.collectApiCall("triggerSurvey")
        SurveyModule.instance.triggerSurvey(name)
    }

    const val UNKNOWN = "UNKNOWN"
}
