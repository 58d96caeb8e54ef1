package com.solraren.flutter.infrastructure.bridges;

import app.core.support.k0_2;

import lt.a_2;

/**
 * Each string matches a FlutterInterfaceBridge method name. sendScrollEvent has no entry.
 */
public enum FlutterInterfaceChannel {
    SEND_EVENT("sendEvent"),
    SEND_SESSION_REPLAY_PROTO_DATA_LIST("sendNorlaVoProtoDataList"),
    EXTERNAL_VIEW_REGISTERER("registerExternalView"),
    EXTERNAL_VIEW_UNREGISTERER("unRegisterExternalView"),
    SEND_CRASH_REPORTS("sendCrashReports");

    /**
     * Built once from values() when the class is initialised.
     */
    private static final a_2 ENTRIES = k0_2.h(values());

    private final String value;

    FlutterInterfaceChannel(String value) {
        this.value = value;
    }

    public static a_2<FlutterInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
