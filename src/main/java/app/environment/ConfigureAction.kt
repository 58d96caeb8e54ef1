/*
 * Stores the identity and options as a pair in the repository's configuration, then starts or
 * resumes the session at the given date.
 */
package app.environment

import io.heap.core.Options
import app.state.SessionStatus
import app.state.RefreshResult
import java.util.Date

internal class ConfigureAction(
    private val repository: SessionRepository,
    private val identity: String?,
    private val options: Options,
    private val date: Date
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        repository.configuration = identity to options
        // The third argument is true only when the repository's phase is STARTED.
        return repository.startOrResume(date, state, repository.phase == SessionRepository.Phase.STARTED)
    }
}
