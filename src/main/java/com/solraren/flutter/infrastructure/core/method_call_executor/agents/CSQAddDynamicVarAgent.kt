/*
 * Handles the add-dynamic-var channel call. It reads the "key", "type" and "value" arguments in
 * that order, and the first one missing decides which failure message is returned. The "type"
 * argument picks a string or long wrapper for the value, and the wrapper is then passed to the
 * proxy.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQAddDynamicVarProxy
import com.solraren.flutter.infrastructure.proxies.SolrarenDynamicVar
import com.solraren.flutter.infrastructure.proxies.SolrarenLongDynamicVar
import com.solraren.flutter.infrastructure.proxies.SolrarenStringDynamicVar

/**
 * The proxy defaults to CSQAddDynamicVarProxy.default(); a different one can be passed in its
 * place.
 */
class CSQAddDynamicVarAgent(
    private val proxy: CSQAddDynamicVarProxy = CSQAddDynamicVarProxy.default()
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val key = data.call.argument<String>("key")

        if (key == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingKeyMessage,
                cause = null
            )
        }

        val type = data.call.argument<String>("type")

        if (type == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingTypeMessage,
                cause = null
            )
        }

        val value = data.call.argument<Any>("value")

        if (value == null) {
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = missingValueMessage,
                cause = null
            )
        }

        val dynamicVar: SolrarenDynamicVar<*>
        // Only "string" and "int" are recognised, and each value is cast without a check. A
        // "string" type with a non-String value makes the cast throw ClassCastException.
        if (type == "string") {
            dynamicVar = SolrarenStringDynamicVar(value as String, key)
        } else if (type == "int") {
            // Any Number is accepted and widened or truncated to Long: for example 42 becomes 42L
            // and 3.9 becomes 3.
            dynamicVar = SolrarenLongDynamicVar((value as Number).toLong(), key)
        } else {
            // Any other type string, such as "bool", ends the call here without touching the
            // proxy.
            return FailedExecutionResponse(
                reason = FailedExecutionResponseReason.MISSING_ARGUMENT,
                message = unknownTypeMessage,
                cause = null
            )
        }

        // The proxy is reached only after all three arguments are present and the type is
        // recognised.
        proxy.add(dynamicVar)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.CSQ_ADD_DYNAMIC_VAR}' method"

        const val missingKeyMessage = "Missing string for the key parameter"
        const val missingValueMessage = "Missing value parameter"
        const val missingTypeMessage = "Missing string for the type parameter"
        const val unknownTypeMessage = "Unknown type"
    }
}
