/*
 * Records the refreshed session through the owner and then queues the event's message build on the
 * work queue. The batch returned by recordSession becomes the sink for BuildTrackMessage. From
 * there it is passed on to PersistTrackMessage as its listener.
 */
package app.tracking

import io.heap.core.common.proto.*
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import app.state.RefreshResult
import java.util.Date
import java.util.LinkedHashMap

class CreateSessionAndTrack(
    private val owner: TrackingController,
    private val sessionState: RefreshResult,
    private val date: Date,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val libraryInfo: CommonProtos.LibraryInfo?,
    private val pageviewInfo: CommonProtos.PageviewInfo,
    private val eventName: String,
    private val customProperties: LinkedHashMap<String, String>,
    private val session: CommonProtos.SessionInfo,
) : () -> Unit {
    override fun invoke() {
        // Recording happens before the post, so session recording is issued before the message
        // build is queued.
        val sink = owner.recordSession(sessionState, date, null)
        owner.workQueue.post(
            BuildTrackMessage(
                owner,
                environment,
                date,
                libraryInfo,
                pageviewInfo,
                eventName,
                customProperties,
                session,
                sink
            )
        )
    }
}
