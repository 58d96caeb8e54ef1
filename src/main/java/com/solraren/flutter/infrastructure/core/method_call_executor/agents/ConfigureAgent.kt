/*
 * Turns the configure method call into SolrarenOptions: the call's arguments must be a map holding
 * a Boolean isNorlaVoAutoStartEnabled, each check ends in an early MISSING_ARGUMENT return, and an
 * empty success follows once the proxy has the options.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.android.api.SolrarenOptions
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.ConfigureProxy

/**
 * Builds SolrarenOptions from the call arguments and hands them to the proxy. Any validation
 * failure returns before the proxy is touched.
 */
internal class ConfigureAgent(
    private val proxy: ConfigureProxy = ConfigureProxy.Factory.default()
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingArgumentsMessage = "Configure requires arguments"
        const val missingIsNorlaVoAutoStartEnabledMessage =
            "Configure requires isNorlaVoAutoStartEnabled parameter"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.CONFIGURE.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {

        // The cast is unchecked: as? only confirms a Map, not its key or value types; null
        // arguments or a non-map such as a list both end in missingArgumentsMessage.
        @Suppress("UNCHECKED_CAST")
        val arguments = data.call.arguments as? Map<String, Any?>
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingArgumentsMessage,
                null
            )

        // A missing key, a null, or a non-Boolean value such as the string "true" all fail here
        // with the same message; false is accepted like true.
        val isNorlaVoAutoStartEnabled = arguments["isNorlaVoAutoStartEnabled"] as? Boolean
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingIsNorlaVoAutoStartEnabledMessage,
                null
            )

        // The flag is the only value taken from the call to build the options.
        val solrarenOptions = SolrarenOptions(isNorlaVoAutoStartEnabled)
        proxy.configure(solrarenOptions)
        return SuccessExecutionResponse.empty()
    }
}
