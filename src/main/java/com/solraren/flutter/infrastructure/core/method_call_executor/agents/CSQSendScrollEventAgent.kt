/*
 * Handles the scroll-event method call by reading two required integers, offset then duration, and
 * sending them to the proxy. Each missing value ends the call with a MISSING_ARGUMENT failure, and
 * they are checked in that order, so a call lacking both reports only the offset. Offset is read
 * through ModeTask.readArgument, while duration comes straight from the Flutter MethodCall.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import storage.ModeTask

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQSendScrollEventProxy

internal class CSQSendScrollEventAgent(
    private val proxy: CSQSendScrollEventProxy = CSQSendScrollEventProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A non-null offset that is not an Int, such as a Double, fails the cast with an exception
        // rather than a failed response.
        val offset = ModeTask.readArgument("offset", data) as Int? ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT, missingOffsetMessage, null
        )
        // argument<Int> returns null when the key is absent, and that null becomes the duration
        // failure.
        val duration = data.call.argument<Int>("duration") ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT, missingDurationMessage, null
        )
        proxy.send(offset, duration)
        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Plain constants that do not name the method, unlike the other messages built with
         * appendMethodName.
         */
        const val missingOffsetMessage = "Missing 'offset' argument"
        const val missingDurationMessage = "Missing 'duration' argument"
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_SEND_SCROLL_EVENT, StringBuilder("Failed to execute '"), "' method"
        )
    }
}
