/*
 * Serves the collect-API-call method: it reads the "name" argument from the call, forwards it to
 * the proxy and answers with an empty success, or answers with a MISSING_ARGUMENT failure without
 * touching the proxy when the argument is absent.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CollectAPICallProxy

internal class CollectAPICallAgent(
    private val proxy: CollectAPICallProxy = CollectAPICallProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingNameMessage = "Missing string for the name parameter"

        /**
         * Not const because it interpolates the enum's methodName; the base class receives it
         * through the constructor call.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.COLLECT_API_CALL.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val name: String? = data.call.argument("name")

        // Only null is rejected, so an empty name still reaches the proxy.
        return name?.let { arg ->
            proxy.collect(arg)

            SuccessExecutionResponse.empty()
        } ?: run {
            FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingNameMessage,
                null
            )
        }
    }
}
