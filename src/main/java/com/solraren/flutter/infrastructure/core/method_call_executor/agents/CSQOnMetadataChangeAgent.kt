/*
 * Handles the metadata-change method call: execute ignores its input, has the proxy register a
 * metadata change listener, and answers with an empty success response.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents


import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.CSQOnMetadataChangeProxy

/**
 * The proxy has no default value, so whoever builds this agent must supply one.
 */
internal class CSQOnMetadataChangeAgent(
    private val proxy: CSQOnMetadataChangeProxy
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        proxy.setMetadataChangeListener()
        return SuccessExecutionResponse.empty()
    }

    companion object {
        /**
         * Computed once per class from the method name and handed to the MethodCallAgent
         * constructor.
         */
        val nativeExceptionMessage: String = AgentMessages.appendMethodName(
            AgentMethod.CSQ_LISTEN_METADATA_CHANGES, StringBuilder("Failed to execute '"), "' method"
        )
    }
}
