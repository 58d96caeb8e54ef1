/*
 * Handles the resume-tracking call by invoking resumeTracking on its proxy and returning an empty
 * success. It reads no arguments and needs no context.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.ResumeTrackingProxy

/**
 * The proxy defaults to ResumeTrackingProxy.default(). Any exception it throws becomes a
 * NATIVE_EXCEPTION failure when the agent runs through safeExecute.
 */
internal class ResumeTrackingAgent(private val proxy: ResumeTrackingProxy =
                                       ResumeTrackingProxy.default()) : MethodCallAgent(
    nativeExceptionMessage
) {
    companion object {
        val nativeExceptionMessage: String = "Failed to execute '${AgentMethod.RESUME_TRACKING.method}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.resumeTracking()
        return SuccessExecutionResponse.empty()
    }
}
