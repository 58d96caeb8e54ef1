/*
 * Lists the method names an agent can be asked to run, each constant paired with its string. Every
 * string is distinct, so a given string identifies at most one constant. UNKNOWN carries a
 * placeholder string that no other constant uses.
 */
package com.solraren.flutter.infrastructure.core.method_call_executor.agents;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AgentMethod {
    UNKNOWN("__unknown_method__"),
    // sdk
    STOP_TRACKING("stopTracking"),
    /**
     * Spelled with URL in capitals, unlike CSQSDKBridge.setUrlMaskingPatterns, so the string and
     * the Java method name are not interchangeable.
     */
    SET_URL_MASKING_PATTERNS("setURLMaskingPatterns"),
    // event sender
    SEND_TRANSACTION("sendTransaction"),
    SEND_TOUCH_EVENT("sendTouchEvent"),
    SEND_SESSION_REPLAY_PROTO_DATA("sendNorlaVoProtoData"),
    /**
     * The string is just send, not sendScreenName.
     */
    SEND_SCREEN_NAME("send"),
    SEND_DYNAMIC_VAR("sendDynamicVar"),
    SEND_API_ERROR("sendApiError"),
    RESUME_TRACKING("resumeTracking"),
    // sdk getter
    GET_USER_ID("getUserId"),
    GET_CURRENT_SESSION_REPLAY_URL("currentNorlaVoUrl"),
    OPT_OUT("optOut"),
    OPT_IN("optIn"),
    COLLECT_API_CALL("collectAPICall"),
    COLLECT_XPF_VERSION("collectXPFVersion"),
    COLLECT_CUSTOM_TELEMETRY_DATA("collectCustomTelemetryData"),
    SEND_USER_IDENTIFIER("sendUserIdentifier"),
    /**
     * The constant name says stored config, but the string is getInitialConfig, and only that
     * string identifies this constant.
     */
    GET_STORED_CONFIG("getInitialConfig"),
    SEND_CRASH_REPORT("sendCrashReport"),
    // Web view
    WEB_VIEW_CREATE("webViewCreate"),
    WEB_VIEW_DISPOSE("webViewDispose"),
    LISTEN_TO_SESSION_REPLAY_LINK_CHANGE("listenToNorlaVoLinkChange"),

    // logmonitor
    LOG_WARNING("logWarning"),
    LOG_ERROR("logError"),
    LOG_CRITICAL("logCritical"),
    // solraren
    START("start"),
    CONFIGURE("configure"),
    START_SESSION_REPLAY("startNorlaVo"),
    TRIGGER_REPLAY_FOR_CURRENT_SESSION("triggerReplayForCurrentSession"),
    TRIGGER_REPLAY_FOR_CURRENT_SCREEN("triggerReplayForCurrentScreen"),
    SAVE_SESSION_REPLAY_TREE_LOG("saveNorlaVoTreeLog"),
    // solraren
    CSQ_NOTIFY_IS_CSQ_BRIDGE("notifyIsCSQBridge"),
    /**
     * The string stop is distinct from stopTracking, which STOP_TRACKING uses.
     */
    CSQ_STOP("stop"),
    CSQ_LISTEN_METADATA_CHANGES("listenToMetadataChanges"),

    CSQ_CONFIGURE_PA("configureProductAnalytics"),
    CSQ_IDENTIFY("identify"),
    CSQ_RESET_IDENTITY("resetIdentity"),
    CSQ_TRACK_SCREENVIEW("trackScreenview"),
    CSQ_TRACK_TRANSACTION("trackTransaction"),
    /**
     * A single string, whereas CSQSDKBridge splits dynamic vars into addDynamicVarLong and
     * addDynamicVarString.
     */
    CSQ_ADD_DYNAMIC_VAR("addDynamicVar"),
    CSQ_PAUSE_TRACKING("pauseTracking"),
    CSQ_TRACK_EVENT("trackEvent"),
    CSQ_ADD_EVENT_PROPERTIES("addEventProperties"),
    CSQ_REMOVE_EVENT_PROPERTY("removeEventProperty"),
    CSQ_CLEAR_EVENT_PROPERTIES("clearEventProperties"),
    CSQ_ADD_USER_PROPERTIES("addUserProperties"),
    CSQ_SET_LOG_LEVEL("setLogLevel"),
    CSQ_SEND_SCROLL_EVENT("sendScrollEvent"),
    CSQ_START("csqStart")
    ;

    /**
     * Created once at class load; getEntries returns this shared list rather than a fresh copy.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String method;

    AgentMethod(String method) {
        this.method = method;
    }

    public static EnumEntries<AgentMethod> getEntries() {
        return ENTRIES;
    }

    /**
     * Returns the same string as getMethodName.
     */
    public String getMethod() {
        return method;
    }

    /** The method string, under the name some agents read it by. */
    public String getMethodName() {
        return method;
    }
}
