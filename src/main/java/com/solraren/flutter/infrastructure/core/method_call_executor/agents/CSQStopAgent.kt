/*
 * Handles the stop method call: execute ignores its input, calls the proxy's stop and returns an
 * empty success response, with CSQStopProxy.default() as the proxy unless one is injected.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents


import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQStopProxy

internal class CSQStopAgent(
    private val proxy: CSQStopProxy = CSQStopProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.stop()
        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Fixed when the class loads and handed to the MethodCallAgent constructor.
         */
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_STOP, StringBuilder("Failed to execute '"), "' method"
        )
    }
}
