package app.environment

import app.state.SessionStatus
import app.state.RefreshResult as SessionUpdate
import java.util.Date

internal class ForegroundAction(
    private val repository: SessionRepository,
    private val date: Date
) : (SessionStatus) -> SessionUpdate {
    override fun invoke(state: SessionStatus): SessionUpdate {
        // The flag is set even when a loaded state makes this return early.
        repository.isForeground = true
        val result = SessionUpdate()
        // A loaded state isn't restarted here. The caller gets restartRequired instead.
        if (state != SessionStatus.Empty) {
            // A state is already loaded; only ask for a restart.
            result.restartRequired = true
            return result
        }
        return repository.startOrResume(date, state, repository.phase == SessionRepository.Phase.STARTED)
    }
}
