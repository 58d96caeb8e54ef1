/*
 * Calls the proxy's startNorlaVo with no arguments and returns an empty success. Nothing in the
 * call data is read, so this agent has no failure response of its own.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.StartNorlaVoProxy

class StartNorlaVoAgent(
    private val proxy: StartNorlaVoProxy = StartNorlaVoProxy.Factory.default()
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.startNorlaVo()
        return SuccessExecutionResponse.Factory.empty()
    }

    companion object {
        /**
         * Passed to the MethodCallAgent constructor; its text names
         * AgentMethod.START_SESSION_REPLAY.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.START_SESSION_REPLAY}' method"
    }
}
