/*
 * Handles the track-event method call by reading a required event name and optional properties and
 * passing both to the proxy's track. Only the name can fail the call; missing properties are
 * replaced by an empty map, so the proxy never receives null for them.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import storage.ModeTask

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQTrackEventProxy

internal class CSQTrackEventAgent(
    private val proxy: CSQTrackEventProxy = CSQTrackEventProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A null name returns MISSING_ARGUMENT with missingNameMessage before properties are read;
        // a non-String name makes the cast throw.
        val name = ModeTask.readArgument("name", data) as String? ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.MISSING_ARGUMENT,
            missingNameMessage,
            null
        )
        // Example: a call with name "tap" and no properties tracks "tap" with an empty map.
        val properties = data.call.argument<Map<String, Any>?>("properties") ?: emptyMap()
        proxy.track(name, properties)
        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_TRACK_EVENT, StringBuilder("Failed to execute '"), "' method"
        )
        val missingNameMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_TRACK_EVENT, StringBuilder("Missing name argument for '"), "' method"
        )
    }
}
