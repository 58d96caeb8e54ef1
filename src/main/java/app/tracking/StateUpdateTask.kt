package app.tracking

import analytics.solraren.PropertiesBatch
import app.activity.ActivityInfo
import app.pageview.SourceInfo
import app.state.RefreshResult
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import io.heap.core.common.proto.TrackProtos
import `is`.AppState
import kotlinx.coroutines.runBlocking
import logging.Logger2
import util.IdGenerator
import util.MapUtils
import util.fromDate
import java.util.Date

/**
 * Runs after a state change, on the controller's queue, with the sources, bridges and app state of
 * the time of the change: tells them recording stopped or started and a session began, and stores
 * the session and pageview messages the change began.
 */
class StateUpdateTask(
    private val result: RefreshResult,
    private val batch: PropertiesBatch?,
    private val sources: Map<String, Source>,
    private val bridges: List<RuntimeBridge>,
    private val controller: TrackingController,
    private val timestamp: Date,
    private val isForeground: Boolean,
    private val activity: ActivityInfo?,
    private val sourceInfo: SourceInfo?,
) : () -> Any? {
    override fun invoke(): Any? {
        val state = result.sessionState
        val environment = state.environment
        val appState = AppState(!isForeground)
        if (result.stoppedRecording) {
            for (source in sources.values) runBlocking { source.onStopRecording() }
            for (bridge in bridges) runBlocking { bridge.onStopRecording() }
        }
        if (result.startedRecording) {
            for (entry in sources.entries) {
                runBlocking { entry.sourceLifecycleTask(state, appState, isForeground, timestamp, activity) }
                Logger2.log("Source ${entry.key} has completed all work related to startRecording.")
            }
            for (bridge in bridges) runBlocking { bridge.bridgeLifecycleTask(state, appState, isForeground, timestamp, activity) }
        }
        if (environment.envId.isEmpty() || state == app.state.SessionStatus.Empty) return Unit
        val session = environment.sessionInfo
        if (result.sessionStarted) {
            controller.uploader.insertPendingMessage(
                environment.envId,
                environment.userId,
                session.id,
                timestamp,
                baseMessage(state.lastPageview).setSessionStart(Empty.getDefaultInstance()),
                batch,
            )
            for (entry in sources.entries) runBlocking { SourceSessionStart(entry, session, timestamp).run() }
            for (bridge in bridges) runBlocking { BridgeSessionStart(bridge, session, timestamp).run() }
        }
        if ((result.sessionStarted || result.pageviewStarted) && batch != null && state.lastPageview.id.isNotEmpty()) {
            PageviewMessageAction(state.lastPageview, session, environment, appState, timestamp, batch, controller).invoke()
        }
        val previousApplication = result.previousApplicationInfo
        if (previousApplication != null && batch != null) {
            VersionChangeTrack(state.lastPageview, session, environment, app.session.AppInfo(previousApplication), timestamp, batch, controller).invoke()
        }
        // A start drops what the pruning window let expire and, with a size bound, the oldest queued messages.
        if (result.startedRecording) {
            ClearExpiredEnvironments(controller, environment, session, timestamp, state).invoke()
            if (state.settings.l() != -1L) ResetSession(controller, state).invoke()
        }
        // The WebViews hear of a new session or user, so their script tracks into it.
        if (result.sessionStarted || result.userChanged) {
            app.webview.WebViewSupport.integration?.addHeapJsSettings(web.storage.HeapJsSettings(emptyMap()), environment, timestamp, null)
        }
        return Unit
    }

    private fun baseMessage(pageview: io.heap.core.common.proto.CommonProtos.PageviewInfo): TrackProtos.Message.Builder {
        val environment = result.sessionState.environment
        val builder = TrackProtos.Message.newBuilder()
            .setId(IdGenerator.generate())
            .setEnvId(environment.envId)
            .setUserId(environment.userId)
            .setTime(Timestamp.newBuilder().fromDate(timestamp))
            .setBaseLibrary(controller.infoBuilder.buildLibraryInfo())
            .setApplication(controller.infoBuilder.applicationInfo)
            .setDevice(controller.infoBuilder.deviceInfo)
            .setSessionInfo(environment.sessionInfo)
            .setPageviewInfo(pageview)
            .putAllProperties(MapUtils.toProtoMap(environment.propertiesMap))
        if (environment.hasIdentity()) builder.identity = environment.identity
        if (sourceInfo != null) builder.sourceLibrary = sourceInfo.toLibraryInfo()
        return builder
    }
}
