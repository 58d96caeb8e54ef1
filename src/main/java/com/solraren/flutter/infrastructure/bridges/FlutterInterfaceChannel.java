/*
 * Maps each channel constant to a string equal to the name of the matching FlutterInterfaceBridge
 * method, read back through getValue.
 */
package com.solraren.flutter.infrastructure.bridges;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FlutterInterfaceChannel {
    SEND_EVENT("sendEvent"),
    SEND_SESSION_REPLAY_PROTO_DATA_LIST("sendNorlaVoProtoDataList"),
    EXTERNAL_VIEW_REGISTERER("registerExternalView"),
    EXTERNAL_VIEW_UNREGISTERER("unRegisterExternalView"),
    SEND_CRASH_REPORTS("sendCrashReports");

    /**
     * Built once from values() at class load; getEntries hands back this same list instead of the
     * fresh array copy that values() makes on each call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    FlutterInterfaceChannel(String value) {
        this.value = value;
    }

    public static EnumEntries<FlutterInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
