/*
 * Refreshes the session state for the given date, records the session through the owner only when
 * the refresh began a new session, and returns the resulting status.
 */
package app.tracking

import app.environment.SessionRepository
import app.state.SessionStatus
import java.util.Date

class EnsureSessionAction(
    private val owner: TrackingController,
    private val date: Date,
) : () -> SessionStatus {
    override fun invoke(): SessionStatus {
        val repo = owner.getStateManager()
        val result = SessionRepository.refreshSession(
            repo,
            false,
            date
        )
        // A session that was not newly created is not recorded again.
        if (result.change.isNewSession()) {
            owner.recordSession(
                result,
                date,
                null
            )
        }
        return result.status
    }
}
