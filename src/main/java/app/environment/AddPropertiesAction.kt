/*
 * Adds a map of event properties to the loaded environment's properties. If no environment is
 * loaded, it only logs and returns the result as constructed.
 */
package app.environment

import logging.Logger
import app.state.SessionStatus
import app.state.RefreshResult

internal class AddPropertiesAction(
    private val properties: LinkedHashMap<String, String>
) : (SessionStatus) -> RefreshResult {
    override fun invoke(state: SessionStatus): RefreshResult {
        val result = RefreshResult()

        if (state == SessionStatus.Empty) {
            Logger.log(6, null, "No current environment loaded. SDK will not add event properties.", null)
            return result
        }

        val propertiesSetter = PropertiesSetter(properties)
        val environmentBuilder = state.environment.toBuilder()
        val lastPageviewInfoBuilder = state.lastPageview.toBuilder()
        // The state's protos are copied into builders and edited by PropertiesSetter. Both are
        // then rebuilt and stored back, and no flags are set on the result here.
        propertiesSetter.invoke(environmentBuilder, lastPageviewInfoBuilder)
        state.environment = environmentBuilder.build()
        state.lastPageview = lastPageviewInfoBuilder.build()

        return result
    }
}
