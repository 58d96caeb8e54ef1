/*
 * Handles the opt-out call by passing the call's Android context to an OptOutProxy and returning
 * an empty success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.OptOutProxy

/**
 * The proxy defaults to OptOutProxy.default() and can be replaced through the constructor.
 */
internal class OptOutAgent(private val proxy: OptOutProxy = OptOutProxy.default()) : MethodCallAgent(
    nativeExceptionMessage
) {
    companion object {
        const val missingContextMessage: String =
            "Cannot call optOut without context. The plugin was probably detached from the activity."
        val nativeExceptionMessage: String = "Failed to execute '${AgentMethod.OPT_OUT.method}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A null context makes the agent return a NO_CONTEXT failure with missingContextMessage,
        // and the proxy is never called. Exceptions thrown by optOut itself are left to
        // safeExecute.
        val context = data.context
            ?: return FailedExecutionResponse(FailedExecutionResponseReason.NO_CONTEXT, missingContextMessage, null)

        proxy.optOut(context)
        return SuccessExecutionResponse.empty()
    }
}
