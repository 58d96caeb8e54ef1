/*
 * Marks the repository as foregrounded. If a state is already loaded, it only flags a restart;
 * otherwise it starts or resumes the session at the given date.
 */
package app.environment

import app.state.SessionStatus
import app.state.RefreshResult
import java.util.Date

internal class ForegroundAction(
    private val repository: SessionRepository,
    private val date: Date
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        repository.isForeground = true
        val result = RefreshResult()
        if (state != SessionStatus.Empty) {
            // A state is already loaded; only ask for a restart.
            result.restartRequired = true
            return result
        }
        // Reached only for an Empty state.
        return repository.startOrResume(date, state, repository.phase == SessionRepository.Phase.STARTED)
    }
}
