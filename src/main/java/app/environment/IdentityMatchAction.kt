/*
 * Extends the current session, but only while the state's session ID still equals the one captured
 * when this action was built.
 */
package app.environment

import app.state.SessionStatus
import app.state.RefreshResult
import java.util.Date

internal class IdentityMatchAction(
    private val sessionId: String,
    private val date: Date,
    private val repository: SessionRepository,
    private val currentDate: Date
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()

        if (state.environment.sessionInfo.id != sessionId) {
            // The session has changed; nothing to update.
            return result
        }

        // The result is passed in so that extendSession can record its changes on it, and the
        // action then returns that same object.
        SessionRepository.extendSession(state, date, result, repository.infoBuilder, currentDate)

        return result
    }
}
