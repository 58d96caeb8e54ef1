/*
 * Answers the current-link method by asking the proxy for the link and returning it in a success
 * response; no arguments are read and no failure response is built here.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.GetCurrentNorlaVoLinkProxy

internal class GetCurrentNorlaVoLinkAgent(
    private val proxy: GetCurrentNorlaVoLinkProxy = GetCurrentNorlaVoLinkProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        /**
         * Not const because it interpolates the enum's methodName; passed to the base constructor.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.GET_CURRENT_SESSION_REPLAY_URL.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val norlaVoUrl = proxy.getCurrentNorlaVoLink()
        return SuccessExecutionResponse(norlaVoUrl)
    }
}
