package app.environment

import app.belnetia.applyGlobalOptions
import state.SessionStatus
import state.SessionUpdate

internal class ClearEnvironmentAction : (SessionStatus) -> SessionUpdate {
    override fun invoke(state: SessionStatus): SessionUpdate {
        val result = SessionUpdate()
        // An empty state is left alone. Otherwise options go back to the global ones.
        if (state != SessionStatus.Empty) {
            state.options = state.options.applyGlobalOptions()
            result.changed = true
        }
        return result
    }
}
