/*
 * Records the session for this transition first. It then queues a ComponentTransitionTrack on the
 * pause-recording queue, so the track message carries the callback that recordSession returned.
 */
package app.tracking

import io.heap.core.common.proto.*
import app.tracking2.NodeInfo
import app.state.RefreshResult
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date

class EnqueueComponentTransition(
    private val apiImpl: TrackingController,
    private val sessionSource: RefreshResult,
    private val timestamp: Date,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val library: CommonProtos.LibraryInfo?,
    private val components: List<NodeInfo>?,
    private val pageview: CommonProtos.PageviewInfo,
    private val addedComponents: List<NodeInfo>,
    private val removedComponents: List<NodeInfo>,
    private val session: CommonProtos.SessionInfo,
) : () -> Unit {
    override fun invoke() {
        // recordSession must run before the track is built, because its return value is the
        // callback the stored message reports through. The third argument is passed as null.
        val callback = apiImpl.recordSession(sessionSource, timestamp, null)
        apiImpl.pauseRecording.enqueue(
            ComponentTransitionTrack(
                apiImpl,
                environment,
                timestamp,
                library,
                components,
                pageview,
                addedComponents,
                removedComponents,
                session,
                callback = callback,
            )
        )
    }
}
