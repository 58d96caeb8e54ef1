package app.environment

import options.applyGlobalOptions
import state.SessionStatus
import state.SessionUpdate

internal class ClearEnvironmentAction : (SessionStatus) -> SessionUpdate {
    override fun invoke(state: SessionStatus): SessionUpdate {
        val result = SessionUpdate()
        // An empty state is left alone. Otherwise options go back to the global ones.
        if (state != SessionStatus.Empty) {
            state.options = applyGlobalOptions(state.options)
            result.changed = true
        }
        return result
    }
}
