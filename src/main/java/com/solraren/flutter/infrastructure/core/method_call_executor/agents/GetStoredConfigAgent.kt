/*
 * Answers the stored-config method with the proxy's config map wrapped in a success response; the
 * call's arguments are never read.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.GetStoredConfigProxy

internal class GetStoredConfigAgent(
    private val proxy: GetStoredConfigProxy = GetStoredConfigProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        /**
         * Not const because it interpolates the enum's methodName; passed to the base constructor.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.GET_STORED_CONFIG.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        // The map is typed Map<String, Any?>, so entries may carry null values.
        val result: Map<String, Any?> = proxy.getConfig()

        return SuccessExecutionResponse(result)
    }
}
