/*
 * Passes a single binary payload from a platform-channel call to SendNorlaVoProtoDataListProxy.
 * execute requires the data argument as a ByteArray and answers MISSING_ARGUMENT with
 * missingBodyMessage when it is absent. The failure text given to the MethodCallAgent constructor
 * names AgentMethod.SEND_SESSION_REPLAY_PROTO_DATA.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SendNorlaVoProtoDataListProxy

internal class SendNorlaVoProtoDataListAgent(
    private val proxy: SendNorlaVoProtoDataListProxy = SendNorlaVoProtoDataListProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        val protoData = call.argument<ByteArray>("data")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingBodyMessage,
                null
            )
        // The proxy takes a list, so the one payload is wrapped in a one-element list, and each
        // call sends exactly one payload.
        proxy.send(listOf(protoData))
        return SuccessExecutionResponse.empty()
    }

    companion object {
        const val missingBodyMessage = "Missing ByteArray for the data parameter"

        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.SEND_SESSION_REPLAY_PROTO_DATA}' method"
    }
}
