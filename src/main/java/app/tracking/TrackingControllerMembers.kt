/*
 * Gives TrackingController and TrackingApi the aliases their actions call. Most are getters that
 * forward to the controller's state manager, info builder, uploader and event dispatcher;
 * workQueue, callbackQueue and stateQueue all map to syncQueue, and storageQueue maps to
 * asyncQueue. The file also keeps one trace-manager holder per controller and wraps the store's
 * clean-ups. It maps InteractionEvent and NodeInfo.Builder fields to the names the controller
 * fills. The TrackingApi members cast the API to TrackingController, so they work only when the
 * API object is that controller.
 */
package app.tracking

import analytics.solraren.PropertiesBatch
import app.data.InfoBuilder
import app.environment.StateManager
import app.integration.ExternalIntegrationProvider
import app.pageview.SourceInfo
import app.session.EventDispatcher
import app.state.RefreshResult
import app.storage.StoreProvider
import app.tracking2.InteractionEvent
import app.tracking2.InteractionKind
import app.tracking2.NodeInfo
import app.upload.UploadScheduler
import app.util.SerialExecutor
import java.util.Date

// The tracking controller's parts under the other names its actions call them by.

fun TrackingController.getStateManager(): StateManager = stateManager

fun TrackingController.stateStore(): StateManager = stateManager

fun TrackingController.getInfoBuilder(): InfoBuilder = infoBuilder

fun TrackingController.getUploader(): UploadScheduler = uploader

fun TrackingController.getBridgeRegistry(): EventDispatcher = eventDispatcher

fun TrackingController.pluginRegistry(): EventDispatcher = eventDispatcher

/**
 * These three names share one executor. Work sent through any of them lands on syncQueue, not on
 * separate queues.
 */
val TrackingController.workQueue: SerialExecutor get() = syncQueue
val TrackingController.callbackQueue: SerialExecutor get() = syncQueue
val TrackingController.stateQueue: SerialExecutor get() = syncQueue
val TrackingController.storageQueue: SerialExecutor get() = asyncQueue
/**
 * Builds a new AsyncPipeline on each read. It holds only the controller, so every instance behaves
 * the same.
 */
val TrackingController.asyncPipeline get() = AsyncPipeline(this)

/** The async transform pipeline, whose [value] is the upload throttle that follows it. */
class AsyncPipeline(private val controller: TrackingController) {
    val value: app.throttle.Throttle get() = controller.uploader

    fun flush(batch: analytics.solraren.PropertiesBatch) = controller.asyncTransformPipeline.flush(batch)
}

/**
 * Creates the holder on the first read for a controller and returns that same holder afterwards.
 * The weak keys let a controller that is no longer referenced be collected along with its entry.
 */
val TrackingController.traceManagerHolder: app.trace.TraceManager.Holder get() = traceManagers.getOrPut(this) { app.trace.TraceManager.Holder() }

private val traceManagers = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TrackingController, app.trace.TraceManager.Holder>())

/** A change that begins a batch: starts it and queues the state update. */
fun TrackingController.applyNow(result: RefreshResult, timestamp: Date, sourceInfo: SourceInfo?): PropertiesBatch =
    recordSession(result, timestamp, sourceInfo)

fun TrackingController.applyLater(result: RefreshResult, timestamp: Date, batch: PropertiesBatch?, sourceInfo: SourceInfo?) =
    syncAndLog(result, timestamp, batch, sourceInfo)

/**
 * Makes the same call as applyNow. dispatchEvent below is likewise the same call as applyLater.
 */
fun TrackingController.dispatchSessionStart(result: RefreshResult, timestamp: Date, sourceInfo: SourceInfo?): PropertiesBatch =
    recordSession(result, timestamp, sourceInfo)

fun TrackingController.dispatchEvent(result: RefreshResult, timestamp: Date, batch: PropertiesBatch?, sourceInfo: SourceInfo?) =
    syncAndLog(result, timestamp, batch, sourceInfo)

/** The store that keeps the environments' users, sessions and messages. */
val TrackingController.environmentProvider: Lazy<StoreProvider> get() = lazyOf(pendingStore as StoreProvider)

/** The store's clean-ups, for the options that ask for them. */
fun TrackingController.storage(): ControllerStorage = ControllerStorage(this)

class ControllerStorage(private val controller: TrackingController) {
    // Looked up again on each use. The cast throws ClassCastException if the controller's
    // pendingStore is some other store.
    private val store get() = controller.pendingStore as StoreProvider

    fun clearPendingData() = store.clearPendingData()

    /** Drops the stored data of every user but the current one. */
    fun clearCachedData() {
        // Reads the current state at call time, so the user that is kept is whoever is current
        // when the call runs.
        val environment = controller.stateManager.current.environment
        store.clearCachedData(environment.envId, environment.userId)
    }
}

/**
 * Unchecked cast: for a TrackingApi that is not a TrackingController, this throws
 * ClassCastException. Every member below that goes through it fails the same way.
 */
val TrackingApi.controller: TrackingController get() = this as TrackingController
val TrackingApi.stateManager: StateManager get() = controller.stateManager
val TrackingApi.uploader: UploadScheduler get() = controller.uploader
val TrackingApi.infoBuilder: InfoBuilder get() = controller.infoBuilder
val TrackingApi.externalIntegrationProvider: ExternalIntegrationProvider get() = controller.externalIntegrationProvider
val TrackingApi.bridgeRegistry: EventDispatcher get() = controller.eventDispatcher
val TrackingController.bridgeRegistry: EventDispatcher
    /**
     * Renamed on the JVM because this getter would otherwise compile to the same signature as the
     * getBridgeRegistry() extension function above.
     */
    @JvmName("bridgeRegistryOf") get() = eventDispatcher

/**
 * Goes through the cast controller, so it fails like the other TrackingApi members when the API is
 * not a controller.
 */
fun TrackingApi.recordSession(result: RefreshResult, timestamp: Date, sourceInfo: SourceInfo?): PropertiesBatch =
    controller.recordSession(result, timestamp, sourceInfo)

val SourceInfo.libraryName: String get() = name

val InteractionKind.value get() = builtinKind

var NodeInfo.Builder.nodeText: String?
    get() = text
    set(value) {
        text = value
    }
var NodeInfo.Builder.nodeId: String?
    get() = id
    set(value) {
        id = value
    }
var NodeInfo.Builder.nodeHtmlClass: String?
    get() = htmlClass
    set(value) {
        htmlClass = value
    }

// An interaction event's parts under the names the controller fills them by.

var InteractionEvent.kind: InteractionKind?
    get() = interactionKind
    set(value) {
        interactionKind = value
    }
var InteractionEvent.name: String?
    get() = interactionName
    set(value) {
        interactionName = value
    }
var InteractionEvent.nodes: List<NodeInfo>?
    get() = trail
    set(value) {
        trail = value
    }
/**
 * properties is read back through an unchecked cast. A map holding other key or value types fails
 * only when one of its entries is used.
 */
@Suppress("UNCHECKED_CAST")
var InteractionEvent.sourceProperties: Map<String, Any>?
    get() = properties as Map<String, Any>?
    set(value) {
        // Stores a LinkedHashMap copy, so later changes to the caller's map do not reach the
        // event, and entry order is kept. Setting null clears the properties.
        properties = value?.let { LinkedHashMap(it) }
    }
val InteractionEvent.message get() = messageBuilder
val InteractionEvent.needsVisibility get() = hasTiming
val InteractionEvent.pending get() = hasPayload
/**
 * Throws ClassCastException unless the event's provider is a ResourceLookupService.Provider.
 */
val InteractionEvent.textResources get() = resourceLookupServiceProvider as app.resources.ResourceLookupService.Provider

/** Commits the event once its pageview, visibility and interaction are all in. */
fun InteractionEvent.flushIfReady() {
    // The three flags mark parts still pending, and the event commits only when all three are
    // false. For example, while timing is still pending, this call does nothing; a later call
    // after the flag clears commits the event.
    if (!hasResolvedNodes.get() && !hasTiming.get() && !hasPayload.get()) commit()
}

/** Resolves the event's pageview and commits the event if it is complete. */
suspend fun InteractionEvent.attachPageview(
    sessionState: app.state.SessionStatus,
    api: TrackingController,
    pageview: app.pageview.Pageview?,
    sourceInfo: SourceInfo?,
    timestamp: Date,
) = interactionEventTask(sessionState, api, pageview ?: app.pageview.Pageview.defaultPageview.value, sourceInfo, timestamp)
