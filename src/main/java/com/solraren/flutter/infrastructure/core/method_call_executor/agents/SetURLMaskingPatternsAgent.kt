/*
 * Forwards a list of URL masking patterns from a platform call to the native proxy. execute reads
 * "patterns" as a list of strings; when it is present, it passes the list to setURLMaskingPatterns
 * and returns an empty success. A null list leaves the proxy untouched and returns a
 * MISSING_ARGUMENT failure with missingPatternsMessage.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SetURLMaskingPatternsProxy

class SetURLMaskingPatternsAgent(
    private val proxy: SetURLMaskingPatternsProxy =
        SetURLMaskingPatternsProxy.Factory.default()
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        // An empty list is not null, so it still reaches the proxy; only a null result takes the
        // failure branch.
        val patterns = data.call.argument<List<String>?>("patterns")
        return if (patterns != null) {
            proxy.setURLMaskingPatterns(patterns)
            SuccessExecutionResponse.Factory.empty()
        } else {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingPatternsMessage, null)
        }
    }

    companion object {
        const val missingPatternsMessage =
            "Missing list of strings for the patterns parameter"

        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.SET_URL_MASKING_PATTERNS}' method"
    }
}
