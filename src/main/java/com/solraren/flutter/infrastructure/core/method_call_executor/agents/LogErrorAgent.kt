/*
 * Serves the log-error method: "description" and then "error" must both be present, after which
 * the optional "stacktrace" and "args" are read and all four go to the proxy; a missing required
 * string yields a MISSING_ARGUMENT failure naming it, and the proxy is not called.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.LogErrorProxy

internal class LogErrorAgent(
    private val proxy: LogErrorProxy = LogErrorProxy.Factory.default(),
): MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingErrorMessage = "Missing string for the error parameter"

        const val missingDescriptionMessage = "Missing string for the description parameter"

        /**
         * Not const because it interpolates the enum's methodName; passed to the base constructor.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.LOG_ERROR.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val description: String? = data.call.argument("description")

        // Description is checked first, so a call missing both description and error reports
        // missingDescriptionMessage.
        return description?.let {
            val error: String? = data.call.argument("error")
            // The error failure is produced inside the outer let, so the outer run fires only for
            // a null description.
            error?.let {
                val stacktrace: String? = data.call.argument("stacktrace")
                val args: Map<String, Any>? = data.call.argument("args")

                proxy.logError(description, error, stacktrace, args)

                SuccessExecutionResponse.empty()
            } ?: FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingErrorMessage,
                null
            )
        } ?: run {
            FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingDescriptionMessage,
                null
            )
        }
    }
}
