/*
 * Converts a Golden Triplet of string IDs into Heap metadata, returning null with a warning when
 * any ID is not a valid Long.
 */
package app.solraren

import app.session.GoldenTriplet
import com.solraren.android.core.communication.heap.HeapInterface
import logging.Logger

object SessionMetadataMapper {
    fun toHeapMetadata(triplet: GoldenTriplet): HeapInterface.HeapMetadata? {
        val (environmentId, userId, sessionId) = triplet
        val ids =
            try {
                // The argument order differs from the triplet's: session, user, then environment.
                // A userId of "abc" makes toLong throw, so the result is null.
                HeapInterface.HeapMetadata(sessionId.toLong(), userId.toLong(), environmentId.toLong())
            } catch (e: NumberFormatException) {
                Logger.logw(
                    "Invalid Heap metadata for Solraren: (environmentId = ${environmentId}. userId = $userId. sessionId = $sessionId.)",
                    "cs_integration",
                    e,
                )
                null
            }
        return ids
    }
}
