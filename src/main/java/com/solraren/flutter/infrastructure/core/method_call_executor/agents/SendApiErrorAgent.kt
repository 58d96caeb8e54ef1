/*
 * Turns a platform-channel call that describes a failed HTTP request into an ApiErrorData record
 * and hands it to SendApiErrorProxy. execute reads six required arguments in a fixed order and
 * returns a MISSING_ARGUMENT failure for the first one that is absent. It then reads four optional
 * arguments, which may stay null. The record is built and proxy.send is called only after every
 * required value is present, so a failed check never reaches the proxy. The companion holds the
 * failure texts and the message given to the MethodCallAgent constructor.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.ApiErrorData
import com.solraren.flutter.infrastructure.proxies.SendApiErrorProxy

internal class SendApiErrorAgent(private val proxy: SendApiErrorProxy = SendApiErrorProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    /**
     * Wraps a missing-argument text in a failure response whose third field is null, so each
     * required check below stays a single elvis expression.
     */
    private fun missingArgumentResponse(message: String): ExecutionResponse =
        FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, message, null)

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        val url = call.argument<String>("url")
            ?: return missingArgumentResponse(missingUrlMessage)

        val statusCode = call.argument<Int>("statusCode")
            ?: return missingArgumentResponse(missingStatusCodeMessage)

        val method = call.argument<String>("method")
            ?: return missingArgumentResponse(missingHttpMethodMessage)

        val query = call.argument<String>("query")
            ?: return missingArgumentResponse(missingQueryMessage)

        val requestTimeInMs = call.argument<Long>("requestTimeInMs")
            ?: return missingArgumentResponse(missingRequestTimeMessage)

        val responseTimeInMs = call.argument<Long>("responseTimeInMs")
            ?: return missingArgumentResponse(missingResponseTimeMessage)

        // Bodies and header maps are optional. An absent key leaves its value null, and the null
        // is passed on as is rather than replaced with a default.
        val requestBody = call.argument<String>("requestBody")
        val responseBody = call.argument<String>("responseBody")
        val responseHeaders = call.argument<Map<String, String>>("responseHeaders")
        val requestHeaders = call.argument<Map<String, String>>("requestHeaders")

        // ApiErrorData is positional and takes requestHeaders before responseHeaders, the reverse
        // of the order they are read above, so keep these positions aligned when adding fields.
        val apiErrorData = ApiErrorData(
            url, statusCode, method, query, requestTimeInMs, responseTimeInMs,
            requestBody, responseBody, requestHeaders, responseHeaders
        )
        proxy.send(apiErrorData)

        return SuccessExecutionResponse.empty()
    }

    internal companion object {
        const val missingUrlMessage = "Missing string for the url parameter"
        const val missingStatusCodeMessage = "Missing int for the statusCode parameter"
        const val missingHttpMethodMessage = "Missing string for the method parameter"
        const val missingQueryMessage = "Missing string for the query parameter"
        const val missingRequestTimeMessage = "Missing long for the requestTimeInMs parameter"
        const val missingResponseTimeMessage = "Missing long for the responseTimeInMs parameter"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_API_ERROR}' method"
    }
}
