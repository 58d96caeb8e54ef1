/*
 * Serves the custom-telemetry method: both "value" and "name" must be present before the proxy's
 * collect receives them as (name, value); each missing one yields a MISSING_ARGUMENT failure with
 * its own message and leaves the proxy untouched.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CollectCustomTelemetryProxy

internal class CollectCustomTelemetryAgent(
    private val proxy: CollectCustomTelemetryProxy = CollectCustomTelemetryProxy.Factory.default(),
) : MethodCallAgent(nativeExceptionMessage) {

    companion object {
        const val missingNameMessage = "Missing string for the name parameter"

        const val missingValueMessage = "Missing string for the value parameter"

        /**
         * Not const because it interpolates the enum's methodName; the base class receives it
         * through the constructor call.
         */
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.COLLECT_CUSTOM_TELEMETRY_DATA.methodName}' method"
    }

    override fun execute(data: ExecutionData): ExecutionResponse {
        val value: String? = data.call.argument("value")

        // Value is checked before name, so a call missing both reports missingValueMessage and
        // never missingNameMessage.
        return value?.let {
            val name: String? = data.call.argument("name")

            // The inner elvis builds the name failure inside the outer let, so the outer run fires
            // only when value itself is null.
            name?.let {
                proxy.collect(name, value)

                SuccessExecutionResponse.empty()
            } ?: FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingNameMessage,
                null
            )
        } ?: run {
            FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingValueMessage,
                null
            )
        }
    }
}
