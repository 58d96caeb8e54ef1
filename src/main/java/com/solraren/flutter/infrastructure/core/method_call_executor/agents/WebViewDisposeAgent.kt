/*
 * Reports the disposal of a web view to a registration handler. execute needs a "webview_id"
 * number and an Android "view_id" integer, passes both to onWebViewDispose and returns an empty
 * success. If either id is absent, it returns a MISSING_ARGUMENT failure naming that id.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.core.platform_views.WebViewRegistrationManager

internal class WebViewDisposeAgent(
    private val onWebViewDisposeHandler: OnWebViewDisposeHandler? = WebViewRegistrationManager.instance
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        // Taking Number accepts an Int or a Long from the channel; toLong below turns Int 7 into
        // 7L, so the handler always gets a Long.
        val webViewId = data.call.argument<Number>("webview_id")

        // Checking webview_id first means a call lacking both ids reports missingWebViewIdMessage
        // and never reads view_id.
        return if (webViewId == null) {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingWebViewIdMessage, null)
        } else {
            val androidViewId = data.call.argument<Int>("view_id")

            if (androidViewId != null) {
                // The handler defaults to WebViewRegistrationManager.instance. When it is null, ?.
                // skips the notification and execute still returns success.
                onWebViewDisposeHandler?.onWebViewDispose(
                    webViewId = webViewId.toLong(),
                    androidViewId = androidViewId
                )
                SuccessExecutionResponse.Factory.empty()
            } else {
                FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingViewIdMessage, null)
            }
        }
    }

    companion object {
        const val missingWebViewIdMessage =
            "Missing webview_id for the data parameter"

        const val missingViewIdMessage =
            "Missing view_id for the data parameter"

        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.WEB_VIEW_DISPOSE}' method"
    }
}
