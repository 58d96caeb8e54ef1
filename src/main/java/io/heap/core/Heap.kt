/*
 * Holds the one TrackingController in a volatile field and builds it, under a lock, from the
 * application context passed to the first getHeapApi(context). Almost every public call then reads
 * that field, returns early when it is null or the failsafe flag is set, and runs an action
 * through controller.runLocked or dispatches to its state manager. Creation wires the stores, the
 * sync and async transform pipelines and upload scheduling together, and registers AppLifecycle so
 * activity starts and stops become foreground and background events. The nested object a lets a
 * replay integration register a listener and extend or open sessions directly.
 */
package io.heap.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.activity.ActivityInfo
import app.data.InfoBuilder
import app.entitlement.EntitlementModule
import app.access.EntitlementChecker
import app.environment.SessionRepository
import app.integration.ExternalIntegrationProvider
import app.lifecycle.AppVisibility
import app.network.ApiClient
import app.pageview.Pageview
import app.pageview.PageviewProperties
import app.pageview.SourceInfo
import app.persistence.EnvironmentStore
import app.registry.ListenerRegistry
import app.resources.TextResources
import app.session.GoldenTriplet
import app.state.RefreshResult
import app.storage.StoreProvider
import app.tracking.IdentifyAction
import app.tracking.PageviewCommitAction
import app.tracking.ResetIdentityAction
import app.tracking.TrackingController
import app.tracking.UserPropertiesAction
import app.tracking.getStateManager
import app.transform.TransformPipeline
import app.upload.UploadModule
import app.upload.UploadScheduler
import app.util.InfoModule
import app.environment.AddPropertiesAction
import app.environment.ClearPropertiesAction
import app.environment.RemovePropertyAction
import errors.ErrorReporter
import lifecycle.ActivityState
import logging.LogLevel2
import logging.LogPrinter
import logging.Logger2
import pipeline.Transformer
import java.util.Date

/**
 * The SDK's static API. The core ([TrackingController]) is made once, when an app context is first
 * attached; calls before that do nothing, as do all calls once the failsafe stopped the SDK.
 */
object Heap {
    /**
     * Volatile so a controller published inside the synchronized block is seen by threads that
     * read it without the lock.
     */
    @Volatile
    private var api: TrackingController? = null

    /** The core, or null before an app context was attached. */
    @JvmStatic
    fun getHeapApi(): TrackingController? = api

    /** The core, made for [context] on the first call. */
    @JvmStatic
    fun getHeapApi(context: Context): TrackingController =
        api ?: synchronized(this) { api ?: create(context.applicationContext).also { api = it } }

    val heapApi: TrackingController?
        @JvmName("heapApi") get() = api

    @JvmStatic
    fun stopRecording() {
        if (ErrorReporter.disabled.get()) return
        api?.stopRecording(Date())
    }

    @JvmStatic
    @JvmOverloads
    fun track(event: String, properties: Map<String, Any?>? = null, timestamp: Date = Date(), sourceInfo: SourceInfo? = null, pageview: Pageview? = null) {
        if (ErrorReporter.disabled.get()) return
        // A null properties map is tracked as an empty one.
        api?.trackEvent(event, properties ?: emptyMap(), timestamp, sourceInfo, pageview)
    }

    /** Tracks a pageview of [sourceInfo]'s source and returns it, or null when not recording. */
    @JvmStatic
    @JvmOverloads
    fun trackPageview(properties: PageviewProperties, timestamp: Date = Date(), sourceInfo: SourceInfo? = null): Pageview? {
        val controller = api ?: return null
        if (ErrorReporter.disabled.get()) return null
        val result = controller.runLocked(PageviewCommitAction(controller, properties, sourceInfo, timestamp))
        val state = result.sessionState
        // No pageview is returned when the action did not start one or the session state is Empty,
        // even though the action still ran.
        if (!result.pageviewStarted || state == app.state.SessionStatus.Empty) return null
        return Pageview(state.environment.sessionInfo, state.lastPageview, sourceInfo?.toLibraryInfo(), null, properties, null)
    }

    /** A notification the user interacted with, tracked as an event of [sourceInfo]'s source. */
    @JvmStatic
    fun trackNotificationInteraction(interaction: app.interaction.NotificationInteraction, timestamp: Date, sourceInfo: SourceInfo) {
        track("notification_interaction", interaction.toProperties(), timestamp, sourceInfo)
    }

    @JvmStatic
    fun identify(identity: String) {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        controller.runLocked(IdentifyAction(controller, identity, Date()))
    }

    @JvmStatic
    fun resetIdentity() {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        val result = controller.runLocked(ResetIdentityAction(controller, "")) as RefreshResult
        // A session is recorded only when the refresh after the reset left an active one.
        if (result.active()) controller.recordSession(result, Date(), null)
    }

    @JvmStatic
    fun addUserProperties(properties: Map<String, Any?>) {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        // Entries with null values are dropped before the action: {"a" to 1, "b" to null} is
        // stored as {"a" to 1}.
        controller.runLocked { UserPropertiesAction(controller, properties.filterValues { it != null }.mapValues { it.value!! }).invoke() }
    }

    @JvmStatic
    fun addEventProperties(properties: Map<String, Any?>) {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        // The normalized map is copied into a LinkedHashMap, which keeps its iteration order for
        // the dispatched action.
        val values = LinkedHashMap(util.MapUtils.normalize(properties))
        controller.runLocked { controller.stateManager.dispatch(AddPropertiesAction(values)) }
    }

    @JvmStatic
    fun removeEventProperty(name: String) {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        controller.runLocked { controller.stateManager.dispatch(RemovePropertyAction(name)) }
    }

    @JvmStatic
    fun clearEventProperties() {
        val controller = api ?: return
        if (ErrorReporter.disabled.get()) return
        controller.runLocked { controller.stateManager.dispatch(ClearPropertiesAction()) }
    }

    @JvmStatic
    fun getUserId(): String? = currentEnvironment()?.userId

    @JvmStatic
    fun getIdentity(): String? = currentEnvironment()?.takeIf { it.hasIdentity() }?.identity

    @JvmStatic
    fun getEnvironmentId(): String? = currentEnvironment()?.envId

    /** The session id while the session lasts, else null. */
    @JvmStatic
    fun getSessionId(): String? {
        val controller = api ?: return null
        // The getter is given the current time, so the id it returns is judged against that
        // moment.
        return app.tracking.CurrentSessionIdGetter(controller, Date()).invoke()
    }

    @JvmStatic
    @JvmOverloads
    fun addSource(source: io.heap.core.api.plugin.contract.Source, isDefault: Boolean = false) {
        val controller = api ?: return
        // The source receives the integration object before it is registered with the controller.
        source.setHeap(a)
        controller.registerSource(source, isDefault, Date())
    }

    @JvmStatic
    fun addTransformer(transformer: Transformer) {
        val controller = api ?: return
        (if (transformer.async) controller.asyncTransformPipeline else controller.syncTransformPipeline).add(transformer)
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel2) {
        // Logging settings go straight to Logger2, so they take effect even before a controller
        // exists.
        Logger2.minLevel = level
    }

    @JvmStatic
    fun setLogChannel(printer: LogPrinter) {
        Logger2.printer = printer
    }

    private fun currentEnvironment() =
        api?.getStateManager()?.environment?.takeIf { it != app.state.SessionStatus.Empty }?.environment

    private fun create(context: Context): TrackingController {
        val environmentStore = EnvironmentStore(context)
        val syncPipeline = TransformPipeline()
        val asyncPipeline = TransformPipeline()
        // One StoreProvider backs the three store factories and the upload scheduler, and is given
        // both pipelines.
        val store = StoreProvider(context, listOf(syncPipeline, asyncPipeline))
        val storeFactory = StoreProvider.Factory(store)
        val controller = TrackingController(
            { environmentStore },
            storeFactory,
            storeFactory,
            storeFactory,
            InfoModule.Factory { InfoBuilder(context) },
            ApiClient.Holder(),
            UploadModule.Factory { UploadScheduler(store) },
            syncPipeline,
            asyncPipeline,
            ExternalIntegrationProvider(),
            EntitlementModule.Factory { EntitlementChecker() },
            TextResources.Provider(context),
        )
        (context as? Application)?.registerActivityLifecycleCallbacks(AppLifecycle(controller))
        app.webview.WebViewSupport.integration = app.webview.HeapWebViewIntegration
        return controller
    }

    /** The app's activities as the SDK follows them: foreground, background, the current activity. */
    private class AppLifecycle(private val controller: TrackingController) : Application.ActivityLifecycleCallbacks {
        /**
         * Count of started activities: A starts (1, foreground), B starts (2), A stops (1), B
         * stops (0, background).
         */
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            if (ErrorReporter.disabled.get()) return
            started += 1
            if (started == 1) {
                ListenerRegistry.update(AppVisibility.State.FOREGROUND)
                controller.onForeground(Date())
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (ErrorReporter.disabled.get()) return
            ActivityState.update(ActivityInfo(activity))
        }

        override fun onActivityStopped(activity: Activity) {
            if (ErrorReporter.disabled.get()) return
            started -= 1
            // A stop during a configuration change does not report background, though the count
            // still drops.
            if (started == 0 && !activity.isChangingConfigurations) {
                ListenerRegistry.update(AppVisibility.State.BACKGROUND)
                controller.pauseRecording(Date())
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /** The integration side of the SDK: what the replay SDK's integration calls. */
    object a {
        @Volatile
        var integration: app.integration.PageviewEventListener? = null

        fun registerSolrarenIntegration(listener: app.integration.PageviewEventListener) {
            integration = listener
            // Stored on the object and, when a controller exists, pushed into it; registering
            // before that keeps it only here.
            api?.externalIntegrationProvider?.value = listener
        }

        /** Extends the current session, or starts one, and gives its ids. */
        fun extendOrCreateSessionFromSolraren(date: Date): GoldenTriplet? {
            val controller = api ?: return null
            val result = SessionRepository.refreshSession(controller.stateManager, true, date)
            // Only a refresh that opened a new session records one.
            if (result.isNewSession()) controller.recordSession(result, date, null)
            val environment = result.sessionState.environment
            // An empty environment id gives null instead of a triplet.
            if (environment.envId.isEmpty()) return null
            return GoldenTriplet(environment.envId, environment.userId, environment.sessionInfo.id)
        }
    }
}
