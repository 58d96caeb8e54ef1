/*
 * Handles the clear-event-properties channel call. It ignores all arguments, clears the properties
 * through the proxy and returns an empty success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQClearEventPropertiesProxy

class CSQClearEventPropertiesAgent(
    private val proxy: CSQClearEventPropertiesProxy = CSQClearEventPropertiesProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    /**
     * Clearing never fails here, so the only failure path is an exception thrown by the proxy.
     */
    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.clear()

        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.CSQ_CLEAR_EVENT_PROPERTIES}' method"
    }
}
