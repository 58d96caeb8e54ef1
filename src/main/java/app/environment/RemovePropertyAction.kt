/*
 * Removes one named property from the loaded environment by running RemovePropertyBuilder over
 * copies of the state's protos and writing them back.
 */
package app.environment

import logging.Logger
import app.state.SessionStatus
import app.state.RefreshResult

internal class RemovePropertyAction(
    private val name: String
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()

        // Without an environment it only logs, naming the property, and returns the result as
        // constructed.
        if (state == SessionStatus.Empty) {
            Logger.log(
                6,
                null,
                "No current environment loaded. SDK will not remove event property: $name.",
                null
            )
            return result
        }

        val removePropertyBuilder = RemovePropertyBuilder(name)
        val environmentBuilder = state.environment.toBuilder()
        val lastPageviewInfoBuilder = state.lastPageview.toBuilder()
        // A name that is not in the map leaves it as it was.
        removePropertyBuilder.invoke(environmentBuilder, lastPageviewInfoBuilder)
        state.environment = environmentBuilder.build()
        state.lastPageview = lastPageviewInfoBuilder.build()

        return result
    }
}
