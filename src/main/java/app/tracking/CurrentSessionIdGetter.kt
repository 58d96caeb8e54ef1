/*
 * Returns the current session id as seen at the given time, or null when the session has expired
 * by then or its id is empty.
 */
package app.tracking

import io.heap.core.common.proto.*
import logging.Logger2
import app.state.SessionStatus
import java.util.Date

class CurrentSessionIdGetter(
    private val owner: TrackingController,
    private val date: Date,
) : () -> String? {
    override fun invoke(): String? {
        // Example: with w() at 1000 and date.time at 1001, the id is withheld; equal values still
        // pass.
        if (SessionStatus.of(owner.getStateManager().state).environment.w() < date.time) {
            Logger2.log(
                6,
                null,
                "Heap.getSessionId was called after the session " +
                        "expired and will return null. To get a valid session in this scenario, " +
                        "use fetchSessionId instead.",
                null
            )

            return null
        }

        val sessionId = SessionStatus.of(owner.getStateManager().state).environment.p().id
        // An empty id also becomes null, so callers get null both for expiry and for a blank id.
        return if (sessionId.isNotEmpty()) sessionId else null
    }

}
