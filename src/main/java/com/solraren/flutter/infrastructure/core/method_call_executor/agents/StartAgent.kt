/*
 * Starts the native side once a context is available. execute takes the context carried in the
 * ExecutionData, hands it to the proxy's start and returns an empty success. Without a context the
 * proxy is not called, and a NO_CONTEXT failure is returned whose message points to the plugin
 * being detached from its activity.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.StartProxy

class StartAgent(private val proxy: StartProxy = StartProxy.Factory.default()) :
    MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        val context = data.context
        return if (context != null) {
            // The proxy is called before success is built, so if start throws, no success response
            // is returned.
            proxy.start(context)
            SuccessExecutionResponse.Factory.empty()
        } else {
            FailedExecutionResponse(FailedExecutionResponseReason.NO_CONTEXT, missingContextMessage, null)
        }
    }

    companion object {
        const val missingContextMessage =
            "Cannot call start without context. The plugin was probably detached from the activity."

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.START}' method"
    }
}
