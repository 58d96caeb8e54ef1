/*
 * Turns a platform call into a replay trigger for the current screen. execute reads the "name"
 * string, passes it to the proxy's trigger and returns an empty success. When name is null the
 * proxy is not called, and a MISSING_ARGUMENT failure with missingNameMessage is returned.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.TriggerReplayForCurrentScreenProxy

class TriggerReplayForCurrentScreenAgent(
    private val proxy: TriggerReplayForCurrentScreenProxy =
        TriggerReplayForCurrentScreenProxy.Factory.default()
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        val name = data.call.argument<String>("name")
        return if (name != null) {
            // An empty string is not null, so it is still forwarded; only a null name is rejected.
            proxy.trigger(name)
            SuccessExecutionResponse.Factory.empty()
        } else {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingNameMessage, null)
        }
    }

    companion object {
        /**
         * Identical to TriggerReplayForCurrentSessionAgent's message, so only the calling method
         * tells the two failures apart.
         */
        const val missingNameMessage = "Missing string for the name parameter"
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.TRIGGER_REPLAY_FOR_CURRENT_SCREEN}' method"
    }
}
