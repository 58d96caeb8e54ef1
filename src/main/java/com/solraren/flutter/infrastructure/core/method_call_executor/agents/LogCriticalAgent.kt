/*
 * Serves the log-critical method: a "description" string is required, while "stacktrace" and
 * "args" are optional and reach the proxy as null when absent; a missing description yields a
 * MISSING_ARGUMENT failure and no log call.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.LogCriticalProxy

internal class LogCriticalAgent(
    private val proxy: LogCriticalProxy = LogCriticalProxy.Factory.default(),
): MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingDescriptionMessage = "Missing string for the description parameter"

        /**
         * Not const because it interpolates the enum's methodName; passed to the base constructor.
         */
        val nativeExceptionMessage = "Failed to execute '${AgentMethod.LOG_CRITICAL.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val description: String? = data.call.argument("description")

        // Only description gates the call; an empty description still passes since only null is
        // rejected.
        return description?.let {
            val stacktrace: String? = data.call.argument("stacktrace")
            // The optional reads happen only after description is known, so a failed call never
            // touches them.
            val args: Map<String, Any>? = data.call.argument("args")

            proxy.logCritical(description, stacktrace, args)

            SuccessExecutionResponse.empty()
        } ?: run {
            FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingDescriptionMessage,
                null
            )
        }
    }
}
