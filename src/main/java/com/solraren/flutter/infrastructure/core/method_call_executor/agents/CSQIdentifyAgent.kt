/*
 * Handles the identify channel call. It reads the "userIdentifier" string argument and passes it
 * to the proxy's identify. If the argument is absent, it returns a missing-argument failure
 * instead.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQIdentifyProxy

class CSQIdentifyAgent(
    private val proxy: CSQIdentifyProxy = CSQIdentifyProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // Only a null value is rejected, so an empty string is passed to the proxy as a valid
        // identity.
        val identity = data.call.argument<String>("userIdentifier")

        if (identity == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingIdentityMessage,
                cause = null
            )
        }

        // The proxy is called at most once for each call, and only with a non-null identifier.
        proxy.identify(identity)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Both messages embed the method name taken from AgentMethod.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.CSQ_IDENTIFY}' method"
        val missingIdentityMessage =
            "Missing identity argument for '${AgentMethod.CSQ_IDENTIFY}' method"
    }
}
