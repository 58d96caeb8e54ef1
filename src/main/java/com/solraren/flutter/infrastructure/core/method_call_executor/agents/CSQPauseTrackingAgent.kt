/*
 * Handles the pause-tracking method call: execute ignores its arguments, forwards to the proxy's
 * pauseTracking and returns an empty success response; the proxy is
 * CSQPauseTrackingProxy.default() unless one is injected.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents


import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQPauseTrackingProxy

internal class CSQPauseTrackingAgent(
    private val proxy: CSQPauseTrackingProxy = CSQPauseTrackingProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

   override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.pauseTracking()
        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * The message text is fixed when the class loads, built from the method name, and given to
         * the MethodCallAgent constructor.
         */
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_PAUSE_TRACKING, StringBuilder("Failed to execute '"), "' method"
        )
    }
}
