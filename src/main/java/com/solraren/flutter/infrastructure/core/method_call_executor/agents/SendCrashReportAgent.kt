/*
 * Forwards a list of crash reports from a platform-channel call to SendCrashReportProxy. execute
 * requires the reports argument and answers MISSING_ARGUMENT with missingReportsMessage when it is
 * absent. Otherwise it sends the list as received and returns an empty success.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SendCrashReportProxy

internal class SendCrashReportAgent(private val proxy: SendCrashReportProxy = SendCrashReportProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        // The list is typed List<*>, so its elements are not inspected here, and an empty list
        // passes the check and is still sent.
        val reports = call.argument<List<*>>("reports")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingReportsMessage,
                null
            )

        proxy.send(reports)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        const val missingReportsMessage = "Missing data for reports key"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_CRASH_REPORT}' method"
    }
}
