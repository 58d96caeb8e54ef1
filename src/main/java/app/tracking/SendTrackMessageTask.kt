/*
 * Stores one prepared track message as pending for the environment's user and the given session,
 * then traces it through the committed-component logger.
 */
package app.tracking

import io.heap.core.common.proto.*
import analytics.solraren.PropertiesBatch
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import io.heap.core.common.proto.TrackProtos
import java.util.Date
import logging.Logger2

class SendTrackMessageTask(
    private val apiImpl: TrackingController,
    private val environment: EnvironmentStateProtos.EnvironmentState,
    private val session: CommonProtos.SessionInfo,
    private val timestamp: Date,
    private val message: TrackProtos.Message.Builder,
    private val callback: PropertiesBatch,
) : () -> Unit {
    override fun invoke() {
        apiImpl.uploader.insertPendingMessage(
            environment.envId,
            environment.userId,
            session.id,
            timestamp,
            message,
            callback)
        // The trace runs only after insertPendingMessage returns, so an insert that throws
        // produces no trace.
        Logger2.trace(CommittedComponentLogger(message))
    }
}
