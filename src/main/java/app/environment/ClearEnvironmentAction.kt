/*
 * Resets a loaded state's options through applyGlobalOptions and marks the result as changed. An
 * Empty state gets the untouched result, with no log.
 */
package app.environment

import app.belnetia.applyGlobalOptions
import app.state.SessionStatus
import app.state.RefreshResult

internal class ClearEnvironmentAction : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()
        if (state != SessionStatus.Empty) {
            state.options = state.options.applyGlobalOptions()
            result.changed = true
        }
        return result
    }
}
