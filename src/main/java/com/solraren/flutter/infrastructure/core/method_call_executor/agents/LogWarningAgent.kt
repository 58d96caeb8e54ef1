/*
 * Handles the log-warning method call. It reads a required description plus optional stacktrace
 * and args from the call's arguments, forwards them to a LogWarningProxy, and returns an empty
 * success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.LogWarningProxy
import java.lang.reflect.InvocationTargetException

internal class LogWarningAgent(private val proxy: LogWarningProxy = LogWarningProxy.default()) : MethodCallAgent(
    nativeExceptionMessage
) {
    companion object {
        const val missingDescriptionMessage: String = "Missing string for the description parameter"
        val nativeExceptionMessage: String = "Failed to execute '${AgentMethod.LOG_WARNING.method}' method"
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun execute(data: ExecutionData): ExecutionResponse {
        // The description is the only required argument. When it is absent or null, the agent
        // returns a MISSING_ARGUMENT failure before touching the proxy, so nothing is logged.
        val description = data.call.argument<String>("description")
            ?: return FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingDescriptionMessage, null)

        val stackTrace: String? = data.call.argument("stacktrace")

        // The cast to Map<String, Any> is unchecked, so the map's key and value types are not
        // verified here. The value is null when args is absent.
        @Suppress("UNCHECKED_CAST")
        val args: Map<String, Any>? = data.call.argument("args")

        // A missing stacktrace or args reaches the proxy as null rather than being rejected.
        proxy.logWarning(description, stackTrace, args)
        return SuccessExecutionResponse.empty()
    }
}
