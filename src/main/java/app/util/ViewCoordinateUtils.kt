package app.util

import app.session.GoldenTriplet
import io.heap.core.Heap

/** Helpers chosen by [kind]; 7 gives the Heap environment, user and session of now. */
class ViewCoordinateUtils(private val kind: Int) {
    fun currentTriplet(): GoldenTriplet? {
        val environmentId = Heap.getEnvironmentId() ?: return null
        val userId = Heap.getUserId() ?: return null
        val sessionId = Heap.getSessionId() ?: return null
        return GoldenTriplet(environmentId, userId, sessionId)
    }
}
