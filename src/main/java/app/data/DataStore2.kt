package app.data

import app.record.SessionRecord
import io.heap.core.common.proto.TrackProtos.Message

/**
 * The store as the uploader reads it: users and sessions with unsent data, and their pending
 * messages by sequence number.
 */
interface DataStore2 {
    fun sessionRecords(): List<SessionRecord>

    fun pendingTrackMessages(limit: Int, environmentId: String, userId: String, sessionId: String): List<Pair<Long, Message>>

    fun deleteTrackMessages(sequenceNumbers: List<Long>)

    fun finishTrackBatch(environmentId: String, userId: String, sessionId: String)

    fun markUserPropertiesSent(environmentId: String, userId: String)

    fun markIdentifySent(environmentId: String, userId: String)

    fun markUserPropertySent(environmentId: String, userId: String, name: String, value: String)
}
