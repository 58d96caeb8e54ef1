/*
 * Holds one queued track message: its environment, user and session IDs, a TrackProtos.Message
 * payload and a sequence number. The nested reader rebuilds a message from a Cursor row, and the
 * companion holds the table name and size limit.
 */
package app.storage

import android.database.Cursor
import io.heap.core.common.proto.TrackProtos

internal data class PendingMessage(
    val environmentId: String,
    val userId: String,
    val sessionId: String,
    val payload: TrackProtos.Message,
    val sequenceNumber: Long
) {
    companion object {
        // Maximum allowed message size, in bytes.
        val maxMessageSize: Lazy<Long> = lazy { 786432L }

        const val TABLE_NAME = "pending_messages"
    }

    object PendingMessageCursorReader {
        /**
         * Columns are found by name, so their order doesn't matter, and a missing column throws
         * IllegalArgumentException. A malformed payload blob makes parseFrom throw.
         */
        fun fromCursor(cursor: Cursor): PendingMessage {
            val idxEnvironmentId = cursor.getColumnIndexOrThrow("environment_id")
            val idxUserId = cursor.getColumnIndexOrThrow("user_id")
            val idxSessionId = cursor.getColumnIndexOrThrow("session_id")
            val idxPayload = cursor.getColumnIndexOrThrow("payload")
            val idxSequenceNumber = cursor.getColumnIndexOrThrow("sequence_number")

            return PendingMessage(
                environmentId = cursor.getString(idxEnvironmentId),
                userId = cursor.getString(idxUserId),
                sessionId = cursor.getString(idxSessionId),
                payload = TrackProtos.Message.parseFrom(cursor.getBlob(idxPayload)),
                sequenceNumber = cursor.getLong(idxSequenceNumber)
            )
        }
    }
}
