package app.environment

import app.belnetia.applyGlobalOptions
import app.state.SessionStatus
import app.state.RefreshResult as SessionUpdate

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
