/*
 * Handles the reset-identity method call: execute takes nothing from its input, calls the proxy's
 * resetIdentity and returns an empty success response, using CSQResetIdentityProxy.default()
 * unless a proxy is injected.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents


import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQResetIdentityProxy

internal class CSQResetIdentityAgent(
    private val proxy: CSQResetIdentityProxy = CSQResetIdentityProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.resetIdentity()
        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Passed to the MethodCallAgent constructor; the text wraps the reset-identity method name
         * in quotes.
         */
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_RESET_IDENTITY, StringBuilder("Failed to execute '"), "' method"
        )
    }
}
