/*
 * Stores a track message through the owner's uploader, keyed by environment id, user id and
 * session id with the event date, and passes the properties batch along as the listener.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import logging.Logger2
import java.util.Date

class PersistTrackMessage(
    private val owner: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val session: CommonProtos.SessionInfo,
    private val date: Date,
    private val message: TrackProtos.Message.Builder,
    private val listener: PropertiesBatch,
) : () -> Unit {
    override fun invoke() {
        owner.getUploader().storeMessage(
            environment.envId,
            environment.userId,
            session.id,
            date,
            message,
            listener
        )

        // The trace gets a lazy logger, so the message is built into text only if tracing asks for
        // it, and only after storeMessage returns.
        Logger2.trace(CommittedEventLogger(message))
    }
}
