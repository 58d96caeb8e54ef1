/*
 * Handles the listen-to-session-replay-link-change call by calling onNorlaVoLinkChange on its
 * proxy and returning an empty success. It reads no arguments.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.SuccessExecutionResponse
import com.solraren.flutter.infrastructure.proxies.OnNorlaVoLinkChangeProxy
import io.flutter.plugin.common.MethodChannel

internal class OnNorlaVoLinkChangeAgent(
    proxy: OnNorlaVoLinkChangeProxy? = null,
    channel: MethodChannel,
) : MethodCallAgent(
    nativeExceptionMessage
) {
    companion object {
        val nativeExceptionMessage: String =
            "Failed to execute '${AgentMethod.LISTEN_TO_SESSION_REPLAY_LINK_CHANGE.method}' method"
    }

    /**
     * A supplied proxy wins. Otherwise a default one bound to the given channel is built once,
     * when the agent is constructed, not on each execute.
     */
    private val _proxy = proxy ?: OnNorlaVoLinkChangeProxy.default(channel = channel)

    override fun execute(data: ExecutionData): ExecutionResponse {
        _proxy.onNorlaVoLinkChange()
        return SuccessExecutionResponse.empty()
    }
}
