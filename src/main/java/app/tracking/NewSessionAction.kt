package app.tracking

import app.environment.SessionRepository
import app.state.RefreshResult
import app.state.SessionStatus
import java.util.Date

/** Ends the current session and starts a new one at [date], while recording. */
class NewSessionAction(private val repository: SessionRepository, private val date: Date) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()
        if (repository.isStarted && state.environment.envId.isNotEmpty()) {
            SessionRepository.startSession(state, result, date, repository.infoBuilder, false)
        }
        return result
    }
}
