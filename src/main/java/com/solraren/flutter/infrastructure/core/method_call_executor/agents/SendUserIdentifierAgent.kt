/*
 * Bridges a call carrying a user identifier to the native proxy. execute reads the
 * "userIdentifier" string, passes it to send and returns an empty success. A null argument skips
 * the proxy and yields a MISSING_ARGUMENT failure with missingUserIdentifierMessage.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SendUserIdentifierProxy

class SendUserIdentifierAgent(private val proxy: SendUserIdentifierProxy = SendUserIdentifierProxy.Factory.default()) :
    MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        val userIdentifier = data.call.argument<String>("userIdentifier")
        return if (userIdentifier != null) {
            // Runs before the success response is built, so an exception thrown by send leaves
            // execute without returning success.
            proxy.send(userIdentifier)
            SuccessExecutionResponse.Factory.empty()
        } else {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingUserIdentifierMessage, null)
        }
    }

    companion object {
        const val missingUserIdentifierMessage =
            "Missing string for the userIdentifier parameter"

        /**
         * Handed to the MethodCallAgent constructor; the text embeds
         * AgentMethod.SEND_USER_IDENTIFIER through string interpolation.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.SEND_USER_IDENTIFIER}' method"
    }
}
