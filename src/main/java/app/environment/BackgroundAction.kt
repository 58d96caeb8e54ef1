package app.environment

import app.state.SessionStatus
import app.state.RefreshResult as SessionUpdate

internal class BackgroundAction(
    private val repository: SessionRepository
) : (SessionStatus) -> SessionUpdate {
    override fun invoke(state: SessionStatus): SessionUpdate {
        repository.isForeground = false
        // isForeground changes before the refresh. StartAction passes false instead.
        return repository.refreshSession(true, state)
    }
}
