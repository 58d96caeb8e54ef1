/*
 * Defines the base type for every native handler of a Flutter method call, and the factory that
 * picks one by method name. A caller gets an agent from Factory.of, then runs it through
 * safeExecute. safeExecute calls the subclass's execute and turns any thrown error into a
 * NATIVE_EXCEPTION failure carrying the subclass's message. Subclasses supply that message through
 * the constructor. They report expected problems, such as missing arguments or context, as
 * returned failure responses instead of throwing.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents

import com.solraren.flutter.infrastructure.core.NorlaVoTreeLogger
import com.solraren.flutter.infrastructure.core.method_call_executor.data.ExecutionData
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.ExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponse
import com.solraren.flutter.infrastructure.core.method_call_executor.responses.FailedExecutionResponseReason
import com.solraren.flutter.infrastructure.proxies.CSQOnMetadataChangeProxy
import io.flutter.plugin.common.MethodChannel
import java.lang.reflect.InvocationTargetException
import java.net.URISyntaxException

/**
 * nativeExceptionMessage is read only by safeExecute, as the failure text. It may be null, as in
 * MissingMethodCallAgent.
 */
abstract class MethodCallAgent(private val nativeExceptionMessage: String?) {

    @Throws(
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        URISyntaxException::class
    )
    /**
     * Does the actual work for one call. Implementations may throw the declared reflection and URI
     * exceptions, which safeExecute catches.
     */
    abstract fun execute(data: ExecutionData): ExecutionResponse

    /**
     * runCatching catches every Throwable thrown by execute, not only the declared exceptions, so
     * the caller receives a response object instead of an exception.
     */
    fun safeExecute(data: ExecutionData): ExecutionResponse =
        runCatching {
            execute(data)
        }.getOrElse {
            FailedExecutionResponse(FailedExecutionResponseReason.NATIVE_EXCEPTION, nativeExceptionMessage, it)
        }

    companion object Factory {
        /**
         * Matches method against each AgentMethod's method string and builds a fresh agent per
         * call. An unmatched name or UNKNOWN yields a MissingMethodCallAgent for that name. The
         * when is used as an expression over the nullable enum, so a new AgentMethod constant will
         * not compile until it gets a branch here.
         */
        fun of(method: String, channel: MethodChannel, logger: NorlaVoTreeLogger?): MethodCallAgent {
            return when (AgentMethod.values().find { it.method == method }) {
                null -> MissingMethodCallAgent(method)
                AgentMethod.UNKNOWN -> MissingMethodCallAgent(method)
                AgentMethod.STOP_TRACKING -> StopTrackingAgent()
                AgentMethod.CONFIGURE -> ConfigureAgent()
                AgentMethod.LOG_WARNING -> LogWarningAgent()
                AgentMethod.LOG_ERROR -> LogErrorAgent()
                AgentMethod.LOG_CRITICAL -> LogCriticalAgent()
                AgentMethod.RESUME_TRACKING -> ResumeTrackingAgent()
                AgentMethod.GET_USER_ID -> GetUserIdAgent()
                AgentMethod.GET_CURRENT_SESSION_REPLAY_URL -> GetCurrentNorlaVoLinkAgent()
                AgentMethod.OPT_OUT -> OptOutAgent()
                AgentMethod.OPT_IN -> OptInAgent()
                AgentMethod.COLLECT_API_CALL -> CollectAPICallAgent()
                AgentMethod.COLLECT_XPF_VERSION -> CollectXPFVersionAgent()
                AgentMethod.COLLECT_CUSTOM_TELEMETRY_DATA -> CollectCustomTelemetryAgent()
                // The channel reaches only two agents: this one and, through its proxy, the CSQ
                // metadata listener. Every other agent is built without it.
                AgentMethod.LISTEN_TO_SESSION_REPLAY_LINK_CHANGE -> OnNorlaVoLinkChangeAgent(channel = channel)
                AgentMethod.START_SESSION_REPLAY -> StartNorlaVoAgent()
                AgentMethod.TRIGGER_REPLAY_FOR_CURRENT_SESSION -> TriggerReplayForCurrentSessionAgent()
                AgentMethod.TRIGGER_REPLAY_FOR_CURRENT_SCREEN -> TriggerReplayForCurrentScreenAgent()
                AgentMethod.SEND_CRASH_REPORT -> SendCrashReportAgent()
                AgentMethod.SEND_TRANSACTION -> SendTransactionAgent()
                AgentMethod.SEND_SCREEN_NAME -> SendScreenNameAgent()
                AgentMethod.SEND_DYNAMIC_VAR -> SendDynamicVarAgent()
                AgentMethod.SEND_API_ERROR -> SendApiErrorAgent()
                AgentMethod.SEND_USER_IDENTIFIER -> SendUserIdentifierAgent()
                AgentMethod.SEND_TOUCH_EVENT -> SendTouchEventAgent()
                AgentMethod.SET_URL_MASKING_PATTERNS -> SetURLMaskingPatternsAgent()
                AgentMethod.SEND_SESSION_REPLAY_PROTO_DATA -> SendNorlaVoProtoDataListAgent()

                // WebView
                AgentMethod.WEB_VIEW_CREATE -> WebViewCreateAgent()
                AgentMethod.WEB_VIEW_DISPOSE -> WebViewDisposeAgent()

                AgentMethod.START -> StartAgent()
                AgentMethod.GET_STORED_CONFIG -> GetStoredConfigAgent()

                // The tree logger is optional. Without it, the call resolves to a
                // MissingMethodCallAgent whose name is the method string followed by "
                // (NorlaVoTreeLogger not initialized)".
                AgentMethod.SAVE_SESSION_REPLAY_TREE_LOG ->
                    if (logger != null) SaveNorlaVoTreeLogAgent(logger) else MissingMethodCallAgent(
                        "${AgentMethod.SAVE_SESSION_REPLAY_TREE_LOG.method} (NorlaVoTreeLogger not initialized)"
                    )

                AgentMethod.CSQ_NOTIFY_IS_CSQ_BRIDGE -> CSQNotifyIsCSQBridgeAgent()
                AgentMethod.CSQ_STOP -> CSQStopAgent()
                AgentMethod.CSQ_LISTEN_METADATA_CHANGES -> CSQOnMetadataChangeAgent(
                    CSQOnMetadataChangeProxy.default(channel = channel)
                )
                AgentMethod.CSQ_CONFIGURE_PA -> CSQConfigureProductsAnalyticsAgent()
                AgentMethod.CSQ_IDENTIFY -> CSQIdentifyAgent()
                AgentMethod.CSQ_RESET_IDENTITY -> CSQResetIdentityAgent()
                // The CSQ screenview and transaction methods reuse the agents of SEND_SCREEN_NAME
                // and SEND_TRANSACTION, so each pair of method names shares one behavior.
                AgentMethod.CSQ_TRACK_SCREENVIEW -> SendScreenNameAgent()
                AgentMethod.CSQ_TRACK_TRANSACTION -> SendTransactionAgent()
                AgentMethod.CSQ_ADD_DYNAMIC_VAR -> CSQAddDynamicVarAgent()

                AgentMethod.CSQ_PAUSE_TRACKING -> CSQPauseTrackingAgent()

                AgentMethod.CSQ_START -> CSQStartAgent()
                AgentMethod.CSQ_TRACK_EVENT -> CSQTrackEventAgent()
                AgentMethod.CSQ_ADD_EVENT_PROPERTIES -> CSQAddEventPropertiesAgent()
                AgentMethod.CSQ_REMOVE_EVENT_PROPERTY -> CSQRemoveEventPropertyAgent()
                AgentMethod.CSQ_CLEAR_EVENT_PROPERTIES -> CSQClearEventPropertiesAgent()
                AgentMethod.CSQ_ADD_USER_PROPERTIES -> CSQAddUserPropertiesAgent()
                AgentMethod.CSQ_SET_LOG_LEVEL -> CSQSetLogLevelAgent()
                AgentMethod.CSQ_SEND_SCROLL_EVENT -> CSQSendScrollEventAgent()
            }
        }
    }
}
