/*
 * Serves the XPF-version method: it reads the "version" argument, passes it to the proxy and
 * answers with an empty success, or answers with a MISSING_ARGUMENT failure carrying
 * missingVersionMessage without calling the proxy.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CollectXPFVersionProxy

/**
 * The proxy defaults to the factory's instance unless one is passed in.
 */
internal class CollectXPFVersionAgent(
    private val proxy: CollectXPFVersionProxy = CollectXPFVersionProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingVersionMessage = "Missing string for the version parameter"

        /**
         * Not const because it interpolates the enum's methodName; the base class receives it
         * through the constructor call.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.COLLECT_XPF_VERSION.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val version: String? = data.call.argument("version")

        // Only null is rejected; an empty version string is forwarded as is.
        return version?.let { arg ->
            proxy.collect(arg)

            SuccessExecutionResponse.empty()
        } ?: run {
            FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingVersionMessage,
                null
            )
        }
    }
}
