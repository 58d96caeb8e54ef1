/*
 * Sends a keyed dynamic variable, holding either text or a number, to SendDynamicVarProxy. execute
 * first requires key, then requires at least one of stringValue and numberValue. When either check
 * fails it returns a MISSING_ARGUMENT failure with the matching companion message. The remaining
 * value is wrapped, together with the key, in a string or long variable type before it is sent.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.SolrarenLongDynamicVar
import com.solraren.flutter.infrastructure.proxies.SolrarenStringDynamicVar
import com.solraren.flutter.infrastructure.proxies.SendDynamicVarProxy

internal class SendDynamicVarAgent(private val proxy: SendDynamicVarProxy = SendDynamicVarProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        val key = call.argument<String>("key")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingKeyMessage,
                null
            )

        val stringValue = call.argument<String>("stringValue")
        val numberValue = call.argument<Number>("numberValue")

        // Only the case where both values are absent is rejected here; supplying both is allowed.
        if (stringValue == null && numberValue == null) {
            return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingNumberValueOrStringValueMessage,
                null
            )
        }

        when {
            // stringValue is checked first, so when both are given only the string is sent.
            // numberValue accepts any Number, and toLong truncates fractions toward zero, e.g. 3.7
            // is sent as 3.
            stringValue != null -> proxy.send(SolrarenStringDynamicVar(stringValue, key))
            numberValue != null -> proxy.send(SolrarenLongDynamicVar(numberValue.toLong(), key))
        }

        return SuccessExecutionResponse.empty()
    }

    companion object {
        const val missingKeyMessage = "Missing string for the key parameter"
        const val missingNumberValueOrStringValueMessage =
            "Either stringValue or numberValue parameter should be provided"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_DYNAMIC_VAR}' method"
    }
}
