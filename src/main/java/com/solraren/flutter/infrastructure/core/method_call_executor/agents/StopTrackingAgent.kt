/*
 * Forwards a stop-tracking call to the proxy's stopTracking and returns an empty success. The call
 * data is ignored, so the only way out without success is an exception from the proxy.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.StopTrackingProxy

/**
 * The proxy defaults to StopTrackingProxy.Factory.default() unless one is passed in.
 */
class StopTrackingAgent(private val proxy: StopTrackingProxy = StopTrackingProxy.Factory.default()) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.stopTracking()
        return SuccessExecutionResponse.Factory.empty()
    }

    companion object {
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.STOP_TRACKING}' method"
    }
}
