/*
 * Handles the start method call. It first needs an Android Context from the execution data, then
 * reads the optional environmentId, dataSourceId and analyticsOptions arguments and picks one of
 * three proxy start methods based on which id is present. Supplying both ids is rejected with a
 * failed response; every other combination returns an empty success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import android.content.Context


import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQStartProxy

internal class CSQStartAgent(
    private val proxy: CSQStartProxy = CSQStartProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // Without a context nothing else is read, and the failure uses the NO_CONTEXT reason.
        val context: Context = data.context ?: return FailedExecutionResponse(
            FailedExecutionResponseReason.NO_CONTEXT,
            missingContextMessage,
            null
        )
        val environmentId = data.call.argument<String?>("environmentId")
        val dataSourceId = data.call.argument<String?>("dataSourceId")
        // Absent options become an empty map, so the id-based start calls get a non-null map.
        val analyticsOptions = data.call.argument<Map<String, Any>>("analyticsOptions") ?: emptyMap()

        // Example: environmentId "a" with no dataSourceId takes the second branch; with neither
        // id, start(context) runs and the options are not passed.
        when {
            environmentId == null && dataSourceId == null ->
                proxy.start(context)

            environmentId != null && dataSourceId == null ->
                proxy.startWithEnvironmentId(context, environmentId, analyticsOptions)

            // The else below is reached only when both ids are non-null, and it returns before the
            // success line.
            environmentId == null && dataSourceId != null ->
                proxy.startWithDataSourceId(context, dataSourceId, analyticsOptions)

            else ->
                return FailedExecutionResponse(
                    FailedExecutionResponseReason.MISSING_ARGUMENT,
                    conflictingIdsMessage,
                    null
                )
        }
        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_START, StringBuilder("Failed to execute '"), "' method"
        )
        val missingContextMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_START, StringBuilder("Cannot call '"), "' without context."
        )
        val conflictingIdsMessage: String = "Both environmentId and dataSourceId provided, only one should be set"
    }
}
