/*
 * Handles the add-event-properties channel call. The entire argument payload is treated as the
 * property map and passed unchanged to the proxy. The call fails with a missing-argument response
 * only when the payload is not a map.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQAddEventPropertiesProxy

class CSQAddEventPropertiesAgent(
    private val proxy: CSQAddEventPropertiesProxy = CSQAddEventPropertiesProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A safe cast yields null for a null payload and for any non-map payload, such as a list.
        // The key and value types are not checked.
        val jsonProperties = data.call.arguments as? Map<String, *>

        if (jsonProperties == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingPropertiesMessage,
                cause = null
            )
        }

        // The map is forwarded as received, so an empty map also reaches the proxy.
        proxy.add(jsonProperties)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.CSQ_ADD_EVENT_PROPERTIES}' method"
        val missingPropertiesMessage =
            "Missing properties argument for '${AgentMethod.CSQ_ADD_EVENT_PROPERTIES}' method"
    }
}
