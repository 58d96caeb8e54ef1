/*
 * Follows the same flow as the screen variant, but for the current session. execute reads "name",
 * hands it to the session proxy's trigger and returns an empty success. When name is null, it
 * returns a MISSING_ARGUMENT failure with missingNameMessage and does not call the proxy.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.TriggerReplayForCurrentSessionProxy

class TriggerReplayForCurrentSessionAgent(
    private val proxy: TriggerReplayForCurrentSessionProxy =
        TriggerReplayForCurrentSessionProxy.Factory.default()
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        val name = data.call.argument<String>("name")
        return if (name != null) {
            // Called before the success response is created, so a throw from trigger propagates
            // out of execute instead of yielding success.
            proxy.trigger(name)
            SuccessExecutionResponse.Factory.empty()
        } else {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingNameMessage, null)
        }
    }

    companion object {
        const val missingNameMessage = "Missing string for the name parameter"
        /**
         * Passed to MethodCallAgent; embeds AgentMethod.TRIGGER_REPLAY_FOR_CURRENT_SESSION.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.TRIGGER_REPLAY_FOR_CURRENT_SESSION}' method"
    }
}
