/*
 * Records in the shared plugin state that the plugin is running as a CSQ bridge. It sets the flag
 * and returns a success with no payload, whatever arguments the call carried.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.core.states.SolrarenPluginState
import com.solraren.flutter.infrastructure.core.states.StateObject

/**
 * The default is the SolrarenPluginState object itself, so every agent built this way writes to
 * the same state.
 */
class CSQNotifyIsCSQBridgeAgent(
    private val pluginState: SolrarenPluginState = SolrarenPluginState
) : MethodCallAgent(nativeExceptionMessage) {

    override fun execute(data: ExecutionData): ExecutionResponse {
        // A new StateObject replaces the previous value, so calling this more than once leaves the
        // flag true.
        pluginState.isCSQBridge = StateObject(true)
        return SuccessExecutionResponse(null)
    }

    companion object {
        val nativeExceptionMessage =
            "Failed to execute '${AgentMethod.CSQ_NOTIFY_IS_CSQ_BRIDGE}' method"
    }
}
