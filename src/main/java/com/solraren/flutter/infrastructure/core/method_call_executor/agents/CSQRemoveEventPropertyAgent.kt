/*
 * Handles the remove-event-property method call by reading a required name argument and passing it
 * to the proxy's remove. A missing name ends the call with a failed response before the proxy is
 * touched; otherwise an empty success is returned.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import storage.ModeTask

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQRemoveEventPropertyProxy

internal class CSQRemoveEventPropertyAgent(
    private val proxy: CSQRemoveEventPropertyProxy = CSQRemoveEventPropertyProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A null name returns MISSING_ARGUMENT with missingNameMessage; a non-null value that is
        // not a String makes the cast throw instead of producing a failed response.
        val name = ModeTask.readArgument("name", data) as String? ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT,
            missingNameMessage,
            null
        )
        proxy.remove(name)
        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_REMOVE_EVENT_PROPERTY, StringBuilder("Failed to execute '"), "' method"
        )
        /**
         * Built like nativeExceptionMessage but with a different prefix, so both messages name the
         * same method.
         */
        val missingNameMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_REMOVE_EVENT_PROPERTY, StringBuilder("Missing name argument for '"), "' method"
        )
    }

}
