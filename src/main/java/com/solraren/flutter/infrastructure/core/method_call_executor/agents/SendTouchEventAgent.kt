/*
 * Forwards a touch event, received as a string under the body argument, to SendTouchEventProxy
 * unchanged. A missing body yields a MISSING_ARGUMENT failure with missingBodyMessage, and nothing
 * is sent. Otherwise execute returns an empty success after proxy.send.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SendTouchEventProxy

internal class SendTouchEventAgent(private val proxy: SendTouchEventProxy = SendTouchEventProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        // The string is not parsed or validated here, so an empty string passes this check.
        val touchEvent = call.argument<String>("body")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingBodyMessage,
                null
            )

        proxy.send(touchEvent)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        const val missingBodyMessage = "Missing string for the body parameter"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_TOUCH_EVENT}' method"
    }
}
