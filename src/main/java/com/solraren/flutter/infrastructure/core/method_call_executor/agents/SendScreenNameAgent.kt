/*
 * Reports a screen name, with optional custom variables and source information, to
 * SendScreenNameProxy. execute requires screenName, converts the customVars list into a
 * CustomVariable array and defaults heapSourceInfo to an empty map. It then calls proxy.send with
 * all three.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CustomVariable
import com.solraren.flutter.infrastructure.proxies.SendScreenNameProxy

internal class SendScreenNameAgent(private val proxy: SendScreenNameProxy = SendScreenNameProxy.default()) :
    MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        val call = data.call
        val screenName = call.argument<String>("screenName")
            ?: return FailedExecutionResponse(
                FailedExecutionResponseReason.MISSING_ARGUMENT,
                missingScreenNameMessage,
                null
            )

        // A missing customVars argument becomes an empty list, which yields an empty array.
        val customVarsArray = call.argument<ArrayList<*>>("customVars") ?: ArrayList<HashMap<*, *>>()
        val customVars = customVarsArray.map { customVar ->
            val map = customVar as HashMap<*, *>
            CustomVariable(map["index"] as Int, map["name"] as String, map["value"] as String)
        }.toTypedArray()

        val heapSourceInfo = call.argument<Map<String, String>>("heapSourceInfo") ?: emptyMap()

        proxy.send(screenName, customVars, heapSourceInfo)

        return SuccessExecutionResponse.empty()
    }

    companion object {
        const val missingScreenNameMessage = "Missing string for the screenName parameter"

        val nativeExceptionMessage = "Failed to execute '${AgentMethod.SEND_SCREEN_NAME}' method"
    }
}
