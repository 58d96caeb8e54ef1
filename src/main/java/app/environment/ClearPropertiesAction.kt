/*
 * Clears every environment property of the loaded state by running ClearEnvironmentBuilder over
 * builder copies of its protos.
 */
package app.environment

import logging.Logger
import app.state.SessionStatus
import app.state.RefreshResult

internal class ClearPropertiesAction : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()

        // With nothing loaded there is no environment to edit, so it only logs and returns.
        if (state == SessionStatus.Empty) {
            Logger.log(6, null, "No current environment loaded. SDK will not clear event properties.", null)
            return result
        }

        val environmentBuilder = state.environment.toBuilder()
        val lastPageviewInfoBuilder = state.lastPageview.toBuilder()
        // Both builders are rebuilt and stored back, although only the environment's properties
        // change; the page view is written back as it was.
        ClearEnvironmentBuilder().invoke(environmentBuilder, lastPageviewInfoBuilder)
        state.environment = environmentBuilder.build()
        state.lastPageview = lastPageviewInfoBuilder.build()

        return result
    }
}
