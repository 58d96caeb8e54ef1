/*
 * Configures the products-analytics feature from a channel call. It needs the Android context held
 * in the execution data, plus the "environmentId" and "options" arguments. These are checked in
 * that order, and the first one missing returns its own failure. Only when all three are present
 * does the proxy receive them together.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQConfigureProductsAnalyticsProxy

class CSQConfigureProductsAnalyticsAgent(
    private val proxy: CSQConfigureProductsAnalyticsProxy = CSQConfigureProductsAnalyticsProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // The context check comes first, so a call without context reports NO_CONTEXT even when
        // both arguments are also missing.
        val context = data.context
        if (context == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.NO_CONTEXT,
                message = missingContextMessage,
                cause = null
            )
        }
        // A missing environmentId stops the call with MISSING_ARGUMENT, so the options are never
        // read.
        val environmentId = data.call.argument<String>("environmentId")
        if (environmentId == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingEnvironmentIdMessage,
                cause = null
            )
        }
        // The options map is not inspected here, so an empty map counts as present and is passed
        // on unchanged.
        val options = data.call.argument<Map<String, Any>>("options")
        if (options == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingOptionsMessage,
                cause = null
            )
        }
        proxy.configure(
            context = context,
            environmentId = environmentId,
            options = options
        )

        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Each message names the method through AgentMethod.CSQ_CONFIGURE_PA, so the Dart side can
         * tell which precondition failed.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.CSQ_CONFIGURE_PA}' method"
        val missingContextMessage =
            "Cannot call '${AgentMethod.CSQ_CONFIGURE_PA}' without context."
        val missingEnvironmentIdMessage =
            "Cannot call '${AgentMethod.CSQ_CONFIGURE_PA}' without environmentId."
        val missingOptionsMessage =
            "Cannot call '${AgentMethod.CSQ_CONFIGURE_PA}' without options."
    }
}
