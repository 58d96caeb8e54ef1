package app.tracking

import analytics.solraren.PropertiesBatch
import app.activity.ActivityInfo
import app.pageview.SourceInfo
import app.session.AppInfo
import app.state.RefreshResult
import app.state.SessionStatus
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos
import io.heap.core.web.contract.WebViewIntegration
import `is`.AppState
import logging.Logger2
import util.IdGenerator
import util.MapUtils
import util.fromDate
import web.storage.HeapJsSettings
import java.util.Date

// The steps of a state change (ApplyRecordingState), under the names it queues and runs them by.

/** The state update queued after each state change, under the name the controller builds it by. */
typealias StateUpdateTask = ApplyRecordingState

/** The batch's properties are resolved by the pipeline before its messages are stored. */
typealias ApplyPropertiesAction = FlushAction2

/** A start drops the data past the pruning window. */
internal typealias RecordingStartAction = ClearExpiredEnvironments

/** With a database size bound, the oldest queued messages go. */
internal typealias RecordingTimeoutAction = ResetSession

internal suspend fun sourceStopRecordingCoroutine(entry: Map.Entry<String, Source>) = entry.value.onStopRecording()

internal suspend fun bridgeStopRecordingCoroutine(bridge: RuntimeBridge) = bridge.onStopRecording()

internal suspend fun sourceStartRecordingCoroutine(
    entry: Map.Entry<String, Source>, state: SessionStatus, changes: RefreshResult, isForeground: Boolean, timestamp: Date, activity: ActivityInfo?,
) = entry.sourceLifecycleTask(state, AppState(!isForeground), isForeground, timestamp, activity)

internal suspend fun bridgeStartRecordingCoroutine(
    bridge: RuntimeBridge, state: SessionStatus, changes: RefreshResult, isForeground: Boolean, timestamp: Date, activity: ActivityInfo?,
) = bridge.bridgeLifecycleTask(state, AppState(!isForeground), isForeground, timestamp, activity)

internal suspend fun sourceSessionStartedCoroutine(entry: Map.Entry<String, Source>, session: SessionInfo, timestamp: Date) =
    SourceSessionStart(entry, session, timestamp).run()

internal suspend fun bridgeSessionStartedCoroutine(bridge: RuntimeBridge, session: SessionInfo, timestamp: Date) =
    BridgeSessionStart(bridge, session, timestamp).run()

/** A change of the recording flag (re)starts the uploads. */
class RecordingStateAction(
    private val controller: TrackingController,
    private val environment: EnvironmentState,
    private val timestamp: Date,
    private val changes: RefreshResult,
) : () -> Unit {
    override fun invoke() = controller.scheduleUploads(changes)
}

/** A new user is stored before its messages, as created when its session began. */
class UserChangeAction(private val controller: TrackingController, private val environment: EnvironmentState) : () -> Unit {
    override fun invoke() {
        if (environment.envId.isEmpty()) return
        val start = environment.sessionInfo.startTime
        val created = Date(start.seconds * 1000 + start.nanos / 1_000_000)
        controller.uploader.enqueueEnvironment(environment, environment.userId, environment.sessionInfo.id, created, environment.sessionInfo, null, true)
    }
}

/** A session begun in a stored environment whose app version changed since is tracked as a version change. */
class SessionStartAction(
    private val pageview: PageviewInfo,
    private val session: SessionInfo,
    private val environment: EnvironmentState,
    private val changes: RefreshResult,
    private val timestamp: Date,
    private val batch: PropertiesBatch,
    private val controller: TrackingController,
) : () -> Unit {
    override fun invoke() {
        val previous = changes.previousApplicationInfo ?: return
        VersionChangeTrack(pageview, session, environment, AppInfo(previous), timestamp, batch, controller).invoke()
    }
}

/** Stores the session-start message of a new session. */
class SessionEventAction(
    private val controller: TrackingController,
    private val environment: EnvironmentState,
    private val session: SessionInfo,
    private val timestamp: Date,
    private val batch: PropertiesBatch,
    private val pageview: PageviewInfo,
    private val sourceInfo: SourceInfo?,
) : () -> Unit {
    override fun invoke() {
        if (environment.envId.isEmpty()) return
        val builder = TrackProtos.Message.newBuilder()
            .setId(IdGenerator.generate())
            .setEnvId(environment.envId)
            .setUserId(environment.userId)
            .setTime(Timestamp.newBuilder().fromDate(timestamp))
            .setBaseLibrary(controller.infoBuilder.buildLibraryInfo())
            .setApplication(controller.infoBuilder.applicationInfo)
            .setDevice(controller.infoBuilder.deviceInfo)
            .setSessionInfo(session)
            .setPageviewInfo(pageview)
            .putAllProperties(MapUtils.toProtoMap(environment.propertiesMap))
            .setSessionStart(Empty.getDefaultInstance())
        if (environment.hasIdentity()) builder.identity = environment.identity
        if (sourceInfo != null) builder.sourceLibrary = sourceInfo.toLibraryInfo()
        controller.uploader.insertPendingMessage(environment.envId, environment.userId, session.id, timestamp, builder, batch)
    }
}

/** Stores the pageview message of a new session or pageview. */
class PageviewEventAction(
    private val pageview: PageviewInfo,
    private val session: SessionInfo,
    private val environment: EnvironmentState,
    private val changes: RefreshResult,
    private val timestamp: Date,
    private val batch: PropertiesBatch,
    private val controller: TrackingController,
) : () -> Unit {
    override fun invoke() {
        if (environment.envId.isEmpty() || pageview.id.isEmpty()) return
        PageviewMessageAction(pageview, session, environment, AppState(!app.registry.ListenerRegistry.isForeground()), timestamp, batch, controller).invoke()
    }
}

/** The WebViews hear of a new session or user, so their script tracks into it. */
fun WebViewIntegration.updateAllWebViews(environment: EnvironmentState, timestamp: Date, sourceInfo: SourceInfo?) =
    addHeapJsSettings(HeapJsSettings(emptyMap()), environment, timestamp, sourceInfo)

