/*
 * Turns the public recording and tracking calls into state transitions and queued work. Each
 * state-changing call takes the fair lock through runLocked, dispatches an action to the
 * StateManager, and hands the RefreshResult to syncAndLog or recordSession. Those post a
 * StateUpdateTask on syncQueue with copies of the registered sources and bridges plus the
 * foreground flag and app state. Calls that can start recording then pass the same result to
 * scheduleUploads outside the lock. Interaction events are built in two phases: a Message is
 * assembled right after the locked action, then an InteractionEvent is filled on the caller's
 * thread and its Interaction is finished in a task on syncQueue.
 */
package app.tracking

import app.access.EntitlementChecker
import app.api.TrackingApi
import analytics.solraren.PropertiesBatch
import kotlinx.coroutines.launch
import app.coroutines.BackgroundScope
import app.data.DataStore
import app.data.InfoBuilder
import app.data.UploadStore
import app.upload.UploadScheduler
import app.entitlement.EntitlementModule
import app.environment.BackgroundAction
import app.environment.ClearEnvironmentAction
import app.environment.ConfigureAction
import app.environment.ForegroundAction
import app.environment.SetRecordingAction
import app.environment.StartAction
import app.environment.StateManager
import app.features.Entitlement
import app.integration.ExternalIntegrationProvider
import app.lifecycle.LifecycleCallbacks
import logging.Logger as SdkLogger
import app.network.ApiClient
import app.pageview.Pageview
import app.pageview.SourceInfo
import app.persistence.EnvironmentStore
import app.registry.ListenerRegistry
import app.registry.StateRegistry
import app.resources.TextResources
import app.session.AddRuntimeBridgeCoroutine
import app.session.AddSourceCoroutine
import app.session.EventDispatcher
import app.session.RegisterSourceAction
import app.state.RefreshResult
import app.state.SessionStatus as SessionState
import app.storage.StoreProvider
import app.tracking2.InteractionEvent
import app.tracking2.InteractionKind
import app.tracking2.NodeInfo
import app.transform.TransformPipeline
import app.upload.UploadModule
import util.IdGenerator
import app.util.InfoModule
import app.util.ProtoUtils
import app.util.SerialExecutor
import util.MapUtils
import web.storage.HeapJsSettings
import app.webview.WebViewSupport
import app.solraren.ReplayGate
import com.google.protobuf.Timestamp
import io.heap.core.Options
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.TrackProtos.Event
import io.heap.core.common.proto.TrackProtos.Interaction
import io.heap.core.common.proto.TrackProtos.Message
import io.heap.core.common.proto.*
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * Only the stored factories are kept at construction; nothing is created until a lazy property
 * below is first read, while apiClientHolder is filled the first time scheduleUploads sees
 * recording switch on.
 */
class TrackingController(
    environmentStoreFactory: EnvironmentStore.Factory,
    pendingStoreFactory: StoreProvider.Factory,
    dataStoreFactory: StoreProvider.Factory,
    uploadStoreFactory: StoreProvider.Factory,
    infoBuilderFactory: InfoModule.Factory,
    val apiClientHolder: ApiClient.Holder,
    uploaderFactory: UploadModule.Factory,
    val syncTransformPipeline: TransformPipeline,
    val asyncTransformPipeline: TransformPipeline,
    val externalIntegrationProvider: ExternalIntegrationProvider,
    entitlementFactory: EntitlementModule.Factory,
    val textResourceProvider: TextResources.Provider,
) : TrackingApi, LifecycleCallbacks {
    /**
     * syncQueue receives ApplyOptionsAction, every StateUpdateTask and the completion step of each
     * interaction event, while asyncQueue is only handed to InteractionEvent and exposed through
     * the pauseRecording property.
     */
    val syncQueue = SerialExecutor()
    val asyncQueue = SerialExecutor()

    /**
     * Kotlin's lazy defaults to a synchronized initializer, so two threads reading a store for the
     * first time still get a single instance from each factory.
     */
    val environmentStore by lazy { environmentStoreFactory.create() }
    val pendingStore by lazy { pendingStoreFactory.createPendingStore() }
    val dataStore: DataStore by lazy { dataStoreFactory.createDataStore() }
    val uploadStore: UploadStore by lazy { uploadStoreFactory.createUploadStore() }
    val infoBuilder: InfoBuilder by lazy { infoBuilderFactory.create() }
    val uploader: UploadScheduler by lazy { uploaderFactory.create() }
    val entitlements: EntitlementChecker by lazy { entitlementFactory.create() }
    /**
     * Reading stateManager also forces environmentStore, so the first dispatch from any method
     * creates the environment store.
     */
    val stateManager: StateManager by lazy { StateManager(environmentStore) }
    /**
     * The dispatcher keeps the sources and bridges that registerSource and registerRuntimeBridge
     * add and that syncAndLog copies into each state update.
     */
    val eventDispatcher: EventDispatcher by lazy { EventDispatcher(this) }

    val mainThreadCallback = ReplayGate(this)
    /**
     * Added to the registries each time setRecordingEnabled runs.
     */
    val visibilityListener = AppVisibilityListener(this)
    val activityListener = ActivityUpdateListener(this)
    /**
     * A fair lock hands itself to waiting threads roughly in arrival order, so concurrent actions
     * reach the StateManager in about the order they were called; being reentrant, a block may
     * call runLocked again.
     */
    val lock = ReentrantLock(true)

    /**
     * Recording is enabled in one locked section and the environment cleared in a second one, so
     * another thread's action can be dispatched between the two.
     */
    override fun startRecording(tstamp: Date) {
        setRecordingEnabled(true, tstamp)
        runLocked {
            val refreshResult = stateManager.dispatch(ClearEnvironmentAction())
            syncAndLog(refreshResult, tstamp, null, null)
            SdkLogger.info(
                "Heap is now recording with the following options: ${refreshResult.sessionState.effectiveOptions}.",
            )
        }
    }

    /**
     * Unlike onForeground and initialize, the result is not passed to scheduleUploads, so the
     * uploader is not started here.
     */
    override fun resumeRecording(tstamp: Date) {
        runLocked {
            val manager = stateManager
            syncAndLog(manager.dispatch(StartAction(manager)), tstamp, null, null)
        }
    }

    override fun trackWebViewInteraction(
        kind: InteractionKind,
        hierarchy: String,
        text: String?,
        sourceInfo: SourceInfo?,
        tstamp: Date,
    ) {
        // Rebuilds the innermost element of the hierarchy string as a node.
        var target: NodeInfo? = null
        if (!hierarchy.isBlank()) {
            // Only the last non-blank segment after splitting on "|@" is parsed as the target
            // element.
            val lastElement = HierarchyText.c('@', "|", hierarchy)
                .split("|@")
                .last { !it.isBlank() }
            // A segment that begins with "|" or ends with "@" leaves target null, so the event
            // falls through to the log message and is dropped.
            if (!lastElement.startsWith("|") && !lastElement.endsWith("@")) {
                // Group 1 is the tag up to the first semicolon, group 2 an optional "#id;" part,
                // group 3 any run of ".class;" parts, and the rest is ignored. For
                // "button;#save;.primary;.large;" this gives tag "button", id "save" and classes
                // ".primary;.large;".
                val match = Regex("([^;]+);?(?:#([^;]+);)?((?:\\.[^;]+;)*).*").find(lastElement)
                if (match != null) {
                    val groups = match.groups
                    val tag = groups[1]?.value
                    if (tag != null) {
                        val id = groups[2]?.value
                        // Continuing the example, ".primary;.large;" splits into ".primary",
                        // ".large" and an empty entry; the empty one is filtered and the leading
                        // dots dropped, giving primary and large, which are later joined as
                        // "primary large".
                        val classes = groups[3]?.value?.trim()
                            ?.takeIf { it.isNotEmpty() }
                            ?.split(";")
                            ?.filter { it.isNotEmpty() }
                            ?.map { it.drop(1) }
                        // Attributes are searched in the whole hierarchy string, not just the last
                        // element, and toMap keeps the last value when a key repeats.
                        val attributes = HierarchyPatterns.attributes.findAll(hierarchy)
                            .map { it.groupValues[1] to it.groupValues[2] }
                            .toMap()
                        val href = attributes["href"]
                        val builder = NodeInfo.Builder()
                        builder.nodeName = tag
                        builder.attributes.putAll(attributes)
                        // A null text leaves nodeText unset, while text that is blank after
                        // trimming is stored as null.
                        if (text != null) {
                            val trimmedText = text.trim()
                            builder.nodeText = if (trimmedText.isEmpty()) null else trimmedText
                        }
                        if (id != null) {
                            builder.nodeId = id
                        }
                        if (classes != null) {
                            val nodeHtmlClass = classes.joinToString(" ").trim()
                            builder.nodeHtmlClass = if (nodeHtmlClass.isEmpty()) null else nodeHtmlClass
                        }
                        if (href != null) {
                            // An empty href is stored as null so the node carries no href at all.
                            builder.href = if (href.isEmpty()) null else href
                        }
                        target = builder.build()
                    }
                }
            }
        }
        if (target != null) {
            // The parsed element becomes a one-node trail, and the full hierarchy string is kept
            // as the route.
            trackCustomEvent(
                kind,
                null,
                listOf(target),
                tstamp = tstamp,
                sourceInfo = sourceInfo,
                pageview = null,
                ancestors = null,
                route = hierarchy,
            )
        } else {
            SdkLogger.info(
                "Unable to parse target element from hierarchy string. This WebView interaction event will be ignored.\nHierarchy = $hierarchy",
            )
        }
    }

    /**
     * The state action runs under the lock and returns the RefreshResult, which scheduleUploads
     * receives only after the lock is released.
     */
    override fun setRecordingEnabled(
        enabled: Boolean,
        tstamp: Date,
    ) {
        scheduleUploads(
            runLocked {
                val manager = stateManager
                val refreshResult = manager.dispatch(SetRecordingAction(manager, enabled, tstamp))
                val options = refreshResult.sessionState.options
                val stateChange = refreshResult.stateChange
                if (stateChange.recording) {
                    // Queued before the StateUpdateTask that recordSession or syncAndLog posts
                    // below, so the new options are ahead of the state update on syncQueue.
                    syncQueue.execute(ApplyOptionsAction(options, this))
                }
                // An active state change starts a new PropertiesBatch through recordSession;
                // otherwise only the state update is queued.
                if (stateChange.active()) {
                    recordSession(refreshResult, tstamp, null)
                } else {
                    syncAndLog(refreshResult, tstamp, null, null)
                }
                refreshResult
            },
        )
        ListenerRegistry.withListeners { it.add(visibilityListener) }
        val activityListeners = StateRegistry.listeners
        // The StateRegistry listener collection is guarded by synchronizing on the collection
        // itself.
        synchronized(activityListeners) {
            activityListeners.add(activityListener)
        }
    }

    /**
     * Dispatches BackgroundAction; like resumeRecording it does not schedule uploads.
     */
    override fun pauseRecording(tstamp: Date) {
        runLocked {
            val manager = stateManager
            syncAndLog(manager.dispatch(BackgroundAction(manager)), tstamp, null, null)
        }
    }

    override fun trackCustomEvent(
        kind: InteractionKind?,
        name: String?,
        trail: List<NodeInfo>?,
        label: String?,
        tstamp: Date,
        sourceInfo: SourceInfo?,
        pageview: Pageview?,
        ancestors: List<NodeInfo>?,
        sourceProperties: Map<String, Any>,
        customProperties: Map<String, Any>,
        route: String?,
    ) {
        // Out-parameter for InteractionEventAction; an event is only created when the action
        // leaves a batch in it.
        val batchRef = Ref.ObjectRef<PropertiesBatch?>()
        // A null result means the action declined to track, and the method returns at the early
        // exit below without building an event.
        val refreshResult = runLocked(InteractionEventAction(this, sourceInfo, tstamp, batchRef))
        var event: InteractionEvent? = null
        if (refreshResult != null) {
            val sessionState = refreshResult.sessionState
            val environmentState = sessionState.environmentState
            val sessionInfo = environmentState.activeSession
            val interactionSourceInfo = sourceInfo?.toLibraryInfo()
            val message = Message.newBuilder()
            message.x(IdGenerator.generate())
            message.v(environmentState.envId)
            message.G(environmentState.userId)
            if (environmentState.y()) {
                message.y(environmentState.t())
            }
            // The call time is converted to a protobuf Timestamp through ProtoUtils rather than
            // using the moment the message is built.
            message.F(ProtoUtils.toTimestamp(Timestamp.newBuilder(), tstamp))
            message.s(infoBuilder.buildLibraryInfo())
            message.r(infoBuilder.applicationInfo)
            message.u(infoBuilder.deviceInfo)
            if (interactionSourceInfo != null) {
                message.E(interactionSourceInfo)
            }
            message.C(sessionInfo)
            message.o(ProtoUtils.toProtoProperties(environmentState.propertiesMap))
            // A partial empty Event is attached first; buildPartial skips protobuf's
            // required-field check, so later steps can rebuild it piece by piece.
            message.w(Event.newBuilder().buildPartial())
            val batch = batchRef.element
            if (batch != null) {
                val newEvent = InteractionEvent(message, dataStore, syncQueue, asyncQueue, batch, textResourceProvider)
                event = newEvent
                // Visibility is read before taking the event's lock so the registry is not touched
                // while the event is held.
                val visibility = ListenerRegistry.state.visibility
                synchronized(newEvent) {
                    // getAndSet(false) makes the visibility update happen at most once per event,
                    // even if another thread checks the same flag.
                    if (newEvent.needsVisibility.getAndSet(false)) {
                        val eventBuilder = message.k().toBuilder()
                        eventBuilder.h(visibility)
                        message.w(eventBuilder.buildPartial())
                        newEvent.flushIfReady()
                    }
                }
                // attachPageview runs in BackgroundScope and may overlap the assignments below,
                // which is why each of those synchronizes on the event.
                BackgroundScope.launch {
                    newEvent.attachPageview(sessionState, this@TrackingController, pageview, sourceInfo, tstamp)
                }
            }
        }
        // Reached with no event when the action returned null or left no batch; nothing further is
        // recorded.
        val interactionEvent = event ?: return
        synchronized(interactionEvent) {
            // Custom properties are sanitized, then converted, before being set on the message
            // under the event lock.
            interactionEvent.message.o(ProtoUtils.toProtoProperties(ProtoUtils.sanitizeProperties(customProperties)))
        }
        synchronized(interactionEvent) {
            interactionEvent.kind = kind
        }
        synchronized(interactionEvent) {
            interactionEvent.name = name
        }
        synchronized(interactionEvent) {
            interactionEvent.nodes = trail
        }
        synchronized(interactionEvent) {
            interactionEvent.label = label
        }
        synchronized(interactionEvent) {
            interactionEvent.ancestors = ancestors
        }
        interactionEvent.sourceProperties =
            ProtoUtils.sanitizeProperties(ProtoUtils.sanitizeProperties(sourceProperties))
        synchronized(interactionEvent) {
            interactionEvent.route = route
        }
        // The Interaction is completed on syncQueue under the event lock, reading the fields set
        // above as they stand when the task runs.
        syncQueue.execute {
            synchronized(interactionEvent) {
                val eventKind = interactionEvent.kind
                val eventName = interactionEvent.name
                val nodes = interactionEvent.nodes
                val nodeText = nodes?.firstOrNull()?.nodeText
                // A null first-node text or an unmatched text removes any text_resource_id, a
                // matched text adds or replaces it, and a blank but non-null text leaves
                // sourceProperties unchanged.
                if (nodeText != null) {
                    if (!nodeText.isBlank()) {
                        val resourceId = interactionEvent.textResources.get().resourceIdFor(nodeText)
                        if (resourceId != null) {
                            val current = interactionEvent.sourceProperties
                            interactionEvent.sourceProperties = ProtoUtils.sanitizeProperties(
                                (current ?: emptyMap()) + ("text_resource_id" to resourceId),
                            )
                        } else {
                            val current = interactionEvent.sourceProperties
                            val withoutResource = (current ?: emptyMap()).toMutableMap()
                            withoutResource.remove("text_resource_id")
                            interactionEvent.sourceProperties = ProtoUtils.sanitizeProperties(withoutResource.toMap())
                        }
                    }
                } else {
                    val current = interactionEvent.sourceProperties
                    val withoutResource = (current ?: emptyMap()).toMutableMap()
                    withoutResource.remove("text_resource_id")
                    interactionEvent.sourceProperties = ProtoUtils.sanitizeProperties(withoutResource.toMap())
                }
                // Without nodes, or with neither a kind nor a name, no Interaction is attached and
                // pending is not cleared by this task.
                if ((eventKind != null || eventName != null) && nodes != null) {
                    val interaction = Interaction.newBuilder()
                    // The kind takes priority; the name is only used for events without a kind.
                    if (eventKind != null) {
                        interaction.k(eventKind.value)
                    } else if (eventName != null) {
                        // truncate returns the possibly shortened name with a flag, so an
                        // over-long name is logged once, showing both values, and the shortened
                        // one is stored.
                        val (truncatedName, wasTruncated) = ProtoUtils.truncate(eventName)
                        if (wasTruncated) {
                            SdkLogger.info(
                                "Custom event name exceeds max length. The value has been truncated. \nWas: $eventName \nNow: $truncatedName",
                            )
                        }
                        interaction.m(truncatedName)
                    }
                    interaction.h(nodes.map { it.toProto() })
                    val eventRoute = interactionEvent.route
                    if (eventRoute != null) {
                        interaction.n(eventRoute)
                    }
                    val eventLabel = interactionEvent.label
                    if (eventLabel != null) {
                        interaction.l(eventLabel)
                    }
                    val properties = interactionEvent.sourceProperties
                    if (properties != null) {
                        interaction.j(ProtoUtils.toProtoProperties(properties))
                    }
                    val eventBuilder = interactionEvent.message.k().toBuilder()
                    eventBuilder.l(interaction.build())
                    interactionEvent.message.w(eventBuilder.buildPartial())
                    val eventAncestors = interactionEvent.ancestors
                    if (eventAncestors != null) {
                        interactionEvent.message.h(eventAncestors.map { it.toProto() })
                    }
                    // pending is cleared before flushIfReady is called, so this step is counted as
                    // done when the flush is checked.
                    interactionEvent.pending.set(false)
                    interactionEvent.flushIfReady()
                }
            }
        }
    }

    override fun initialize(
        environmentId: String,
        options: Options,
        tstamp: Date,
    ) {
        scheduleUploads(
            runLocked {
                // Entitlements are checked before dispatch so ConfigureAction only ever sees the
                // adjusted options.
                val checkedOptions = checkEntitlements(environmentId, options)
                val manager = stateManager
                val refreshResult =
                    manager.dispatch(ConfigureAction(manager, environmentId, checkedOptions, tstamp))
                // Configuring starts a new PropertiesBatch and sync transform session for the
                // resulting session.
                recordSession(refreshResult, tstamp, null)
                refreshResult
            },
        )
    }

    override fun resetSession(tstamp: Date) {
        runLocked {
            val manager = stateManager
            // A new session always gets a fresh batch through recordSession, but uploads are not
            // scheduled here.
            recordSession(manager.dispatch(NewSessionAction(manager, tstamp)), tstamp, null)
        }
    }

    override fun onForeground(tstamp: Date) {
        scheduleUploads(
            runLocked {
                val manager = stateManager
                // Coming to the foreground may change the session and recording state, so the
                // result goes through both recordSession and scheduleUploads.
                val refreshResult = manager.dispatch(ForegroundAction(manager, tstamp))
                recordSession(refreshResult, tstamp, null)
                refreshResult
            },
        )
    }

    override fun injectJsSettings(
        heapJsSettings: HeapJsSettings,
        tstamp: Date,
    ) {
        // EnsureSessionAction runs under the lock and only its environment state is used
        // afterwards.
        val environment = runLocked(EnsureSessionAction(this, tstamp)).environmentState
        // When no WebView integration is present, the safe call does nothing and the settings are
        // not injected.
        WebViewSupport.integration?.addHeapJsSettings(heapJsSettings, environment, tstamp, null)
    }

    fun registerRuntimeBridge(
        bridge: RuntimeBridge,
        tstamp: Date,
    ) {
        val dispatcher = eventDispatcher
        // The session status is taken before the bridge is added, so an EMPTY status means no
        // session exists yet to replay to the bridge.
        val sessionStatus = SessionState.from(stateManager.stateMachine)
        val added = Ref.BooleanRef()
        dispatcher.withLock(AddBridgeAction(added, dispatcher, bridge))
        // AddBridgeAction reports through the flag whether the bridge was newly added; when it was
        // not, nothing is logged or queued.
        if (added.element) {
            SdkLogger.info("Registered runtime bridge ${bridge::class.java.name}")
            // With no session, nothing is queued here; later state updates still reach the bridge
            // because syncAndLog copies eventDispatcher.bridges.
            if (sessionStatus != SessionState.EMPTY) {
                val state = StateRegistry.current
                val isForeground = ListenerRegistry.isForeground()
                dispatcher.queue.execute(
                    QueuedTask(
                        AddRuntimeBridgeCoroutine(bridge, sessionStatus, tstamp, isForeground, state),
                    ),
                )
            }
        }
    }

    fun registerSource(
        source: Source,
        default: Boolean,
        tstamp: Date,
    ) {
        val dispatcher = eventDispatcher
        val sessionStatus = SessionState.from(stateManager.stateMachine)
        val removedDefault = Ref.ObjectRef<Source?>()
        val previous = Ref.ObjectRef<Source?>()
        val isDuplicate = Ref.BooleanRef()
        // RegisterSourceAction fills the three out-parameters under the dispatcher's lock: the
        // source it replaced, a default source it removed, and whether the call was a duplicate.
        dispatcher.withLock(RegisterSourceAction(previous, dispatcher, source, isDuplicate, default, removedDefault))
        // A duplicate registration is ignored entirely, with no log and no queued work.
        if (!isDuplicate.element) {
            val duplicate = removedDefault.element
            // A removed default source is logged differently depending on whether the new source
            // is itself the default.
            if (duplicate != null) {
                if (default) {
                    SdkLogger.info("Replaced default source ${duplicate.name} with ${source.name}")
                } else {
                    SdkLogger.info(
                        "Removed default source ${duplicate.name} when setting a new non-default source of the same name.",
                    )
                }
            }
            if (sessionStatus != SessionState.EMPTY) {
                val state = StateRegistry.current
                val isForeground = ListenerRegistry.isForeground()
                // The previous source is passed along so the coroutine can act on the one that was
                // replaced, with the session status and state snapshot taken before registration.
                dispatcher.queue.execute(
                    QueuedTask(
                        AddSourceCoroutine(previous, source, sessionStatus, tstamp, isForeground, state),
                    ),
                )
            }
        }
    }

    fun scheduleUploads(result: RefreshResult) {
        val stateChange = result.stateChange
        val currentState = result.sessionState
        // Only a state change that touches recording updates the interval and starts the uploader;
        // other results leave the uploader as it was.
        if (stateChange.recording) {
            val options = currentState.options
            uploader.setUploadInterval((options.q() * 1000L).toLong())
            val envId = currentState.environmentState.envId
            val builder = infoBuilder
            val baseUri = options.c()
            val holder = apiClientHolder
            // The ApiClient is created once and reused through the shared holder on later calls.
            if (holder.instance == null) {
                holder.instance = ApiClient(builder, baseUri)
            }
            val apiClient = holder.instance
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            // The uploader gets the environment id, the shared client, the upload store and the
            // state manager.
            uploader.start(envId, apiClient, uploadStore, stateManager)
        }
    }

    /**
     * Builds the batch for the active session, starts it in the sync transform pipeline before the
     * state update is queued, and returns it to the caller.
     */
    fun recordSession(
        result: RefreshResult,
        timestamp: Date,
        sourceInfo: SourceInfo?,
    ): PropertiesBatch {
        val environment = result.sessionState.environmentState
        val envId = environment.envId
        val userId = environment.userId
        val sessionId = environment.activeSession.id
        // The batch is keyed by the environment, user and active session ids plus the call's
        // timestamp.
        val batch = PropertiesBatch(envId, userId, sessionId, timestamp)
        syncTransformPipeline.startSession(batch)
        syncAndLog(result, timestamp, batch, sourceInfo)
        return batch
    }

    /**
     * The unlock sits in finally, so an exception from the block still releases the lock before it
     * propagates.
     */
    fun <T> runLocked(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * The sources map and bridges list are copied at call time, so a registration made after this
     * call does not change what the queued task sees.
     */
    fun syncAndLog(
        result: RefreshResult,
        timestamp: Date,
        batch: PropertiesBatch?,
        sourceInfo: SourceInfo?,
    ) {
        val sources = eventDispatcher.sources.toMap()
        val bridges = eventDispatcher.bridges.toList()
        val state = StateRegistry.current
        val isForeground = ListenerRegistry.isForeground()
        syncQueue.execute(
            StateUpdateTask(result, batch, sources, bridges, this, timestamp, isForeground, state, sourceInfo),
        )
    }

    fun checkEntitlements(
        environmentId: String,
        options: Options,
    ): Options {
        var checkedOptions = options
        // The pruning-window entitlement decides whether the caller's pruning option may stay as
        // given.
        val hasPruningWindow = entitlements.isEntitled(environmentId, Entitlement.PRUNING_WINDOW_OPTION)
        entitlements.isEntitled(environmentId, Entitlement.INITIAL_METADATA_OPTION)
        // When the option differs from the compared value and the environment lacks the
        // entitlement, Options.b builds the replacement options and a warning is logged.
        if (checkedOptions.n() != 6 && !hasPruningWindow) {
            checkedOptions = Options.b(checkedOptions, false, false, 63487)
            SdkLogger.warn(
                "The pruningLookBackWindow option requires an entitlement. Please reach out to the support team if you require access to this option.",
            )
        }
        return checkedOptions
    }

    /**
     * Exposes asyncQueue, the same executor handed to each InteractionEvent.
     */
    override val pauseRecording: SerialExecutor get() = asyncQueue

    // The calls of the static facade, the WebView bridge and the integrations.

    fun startRecording(environmentId: String, options: Options, tstamp: Date) = initialize(environmentId, options, tstamp)

    /**
     * Goes through setRecordingEnabled, so the listeners are registered again and uploads are only
     * affected if the state change touches recording.
     */
    fun stopRecording(tstamp: Date) = setRecordingEnabled(false, tstamp)

    /** The WebView opt-out changed: the options are applied again with it (recording stays as the consent left it). */
    fun onOptionsChanged(tstamp: Date) = runLocked { syncAndLog(stateManager.dispatch(ClearEnvironmentAction()), tstamp, null, null) }

    /** Attaching the app's context turns recording on or off as the stored consent says. */
    fun attach(enabled: Boolean, tstamp: Date) = setRecordingEnabled(enabled, tstamp)

    /**
     * Forwards unchanged to trackWebViewInteraction.
     */
    fun trackInteraction(kind: InteractionKind, hierarchy: String, text: String?, sourceInfo: SourceInfo?, tstamp: Date) =
        trackWebViewInteraction(kind, hierarchy, text, sourceInfo, tstamp)

    /** Tracks a custom event with its properties, in the current (or a new) session. */
    fun trackEvent(event: String, properties: Map<String, Any?>, tstamp: Date, sourceInfo: SourceInfo?, pageview: Pageview?) {
        // TrackEventAction runs under the lock; a null result ends the call without tracking
        // anything.
        val result = runLocked { TrackEventAction(0, event, this, tstamp).invoke() } as RefreshResult? ?: return
        val environment = result.sessionState.environment
        // Properties are sanitized and normalized, then copied into a LinkedHashMap that keeps
        // their insertion order.
        val customProperties = LinkedHashMap(MapUtils.normalize(ProtoUtils.sanitizeProperties(properties)))
        // Runs after the lock is released; without a caller pageview it falls back to the
        // session's last pageview.
        CreateSessionAndTrack(
            this,
            result,
            tstamp,
            environment,
            sourceInfo?.toLibraryInfo(),
            pageview?.pageviewInfo ?: result.sessionState.lastPageview,
            event,
            customProperties,
            environment.sessionInfo,
        ).invoke()
    }
}
