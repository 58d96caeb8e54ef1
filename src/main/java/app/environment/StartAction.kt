package app.environment

import app.state.SessionStatus
import app.state.RefreshResult as SessionUpdate

internal class StartAction(
    private val repository: SessionRepository
) : (SessionStatus) -> SessionUpdate {

    override fun invoke(state: SessionStatus): SessionUpdate {
        // isStarted is set before the refresh. BackgroundAction passes true instead.
        repository.isStarted = true
        return repository.refreshSession(false, state)
    }
}
