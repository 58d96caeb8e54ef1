/*
 * Handles the set-log-level method call: it reads a required logLevel string, turns it into a
 * LogLevel with mapLogLevel and passes the result to the proxy. A missing string yields a
 * MISSING_ARGUMENT failure; any string that is present succeeds, because unknown names map to a
 * level instead of failing.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import storage.ModeTask

import com.solraren.api.model.LogLevel
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQSetLogLevelProxy

internal class CSQSetLogLevelAgent(
    private val proxy: CSQSetLogLevelProxy = CSQSetLogLevelProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val logLevel = ModeTask.readArgument("logLevel", data) as String? ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT,
            missingLogLevelMessage,
            null
        )
        proxy.setLogLevel(logLevel.mapLogLevel())
        return SuccessExecutionResponse.empty()
    }

    /**
     * Matching ignores case, so "INFO" gives INFO. "all" shares TRACE with "trace", "important"
     * shares ERROR with "error", and only "warning" gives WARN; "warn" or any other unlisted text
     * falls to NONE.
     */
    private fun String.mapLogLevel(): LogLevel = when (this.lowercase()) {
        "trace" -> LogLevel.TRACE
        "debug" -> LogLevel.DEBUG
        "info" -> LogLevel.INFO
        "warning" -> LogLevel.WARN
        "error", "important" -> LogLevel.ERROR
        "none" -> LogLevel.NONE
        "all" -> LogLevel.TRACE
        else -> LogLevel.NONE
    }

    companion object {
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_SET_LOG_LEVEL, StringBuilder("Failed to execute '"), "' method"
        )
        /**
         * Names the same method as nativeExceptionMessage, with a missing-argument prefix.
         */
        val missingLogLevelMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_SET_LOG_LEVEL, StringBuilder("Missing log level argument for '"), "' method"
        )
    }
}
