/*
 * Reports the creation of a web view to a registration handler. execute requires both a
 * "webview_id" number and an Android "view_id" integer, passes them on through onWebViewCreate,
 * then returns an empty success. Each missing id produces its own MISSING_ARGUMENT failure.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.core.platform_views.WebViewRegistrationManager

internal class WebViewCreateAgent(
    private val onWebViewCreateHandler: OnWebViewCreateHandler? = WebViewRegistrationManager.instance
) : MethodCallAgent(nativeExceptionMessage) {
    override fun execute(data: ExecutionData): ExecutionResponse {
        // Read as Number so either an Int or a Long from the channel is accepted; toLong below
        // turns, for example, Int 5 into 5L.
        val webViewId = data.call.argument<Number>("webview_id")

        // webview_id is checked first, so a call missing both ids reports missingWebViewIdMessage
        // and never reads view_id.
        return if (webViewId == null) {
            FailedExecutionResponse(FailedExecutionResponseReason.MISSING_ARGUMENT, missingWebViewIdMessage, null)
        } else {
            val androidViewId = data.call.argument<Int>("view_id")

            if (androidViewId != null) {
                // The handler defaults to WebViewRegistrationManager.instance. If it is null, ?.
                // skips the notification and success is still returned.
                onWebViewCreateHandler?.onWebViewCreate(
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
            "Failed to execute '${AgentMethod.WEB_VIEW_CREATE}' method"
    }
}
