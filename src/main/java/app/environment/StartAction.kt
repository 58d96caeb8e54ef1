/*
 * Marks the repository as started, then delegates to refreshSession with false as its first
 * argument and returns its result.
 */
package app.environment

import app.state.SessionStatus
import app.state.RefreshResult

internal class StartAction(
    private val repository: SessionRepository
) : (SessionStatus) -> RefreshResult {

    override fun invoke(state: SessionStatus): RefreshResult {
        repository.isStarted = true
        return repository.refreshSession(false, state)
    }
}
