/*
 * Marks the repository as backgrounded, then delegates to refreshSession with true as its first
 * argument and returns the repository's result.
 */
package app.environment

import app.state.SessionStatus
import app.state.RefreshResult

internal class BackgroundAction(
    private val repository: SessionRepository
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        repository.isForeground = false
        return repository.refreshSession(true, state)
    }
}
