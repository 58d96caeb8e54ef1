/*
 * Sends the response from one agent back to Flutter. execute hands the call data to the agent's
 * safeExecute and maps each of three response kinds onto one MethodChannel.Result call. Callers
 * choose the agent for the incoming method and pass in the channel's result object; this class
 * keeps no state.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor

import com.solraren.flutter.infrastructure.core.method_call_executor.agents.MethodCallAgent
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.NotAvailableExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import io.flutter.plugin.common.MethodChannel

class MethodCallExecutor {
    fun execute(
        agent: MethodCallAgent,
        data: ExecutionData,
        result: MethodChannel.Result
    ) {
        // A failure reports its reason code, message and cause as a channel error. Not-available
        // becomes notImplemented, and success sends its payload.
        when (val response = agent.safeExecute(data)) {
            is FailedExecutionResponse ->
                result.error(response.reason.code, response.message, response.cause)

            is NotAvailableExecutionResponse ->
                result.notImplemented()

            is SuccessExecutionResponse ->
                result.success(response.result)
        }
    }
}
