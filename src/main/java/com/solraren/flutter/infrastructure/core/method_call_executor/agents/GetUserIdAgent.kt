/*
 * Answers the user-id method with the proxy's user id wrapped in a success response, reading no
 * arguments and building no failure.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.GetUserIdProxy

internal class GetUserIdAgent(
    private val proxy: GetUserIdProxy = GetUserIdProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        /**
         * Not const because it interpolates the enum's methodName; passed to the base constructor.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.GET_USER_ID.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        return SuccessExecutionResponse(proxy.getUserId())
    }
}
