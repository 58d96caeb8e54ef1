package com.solraren.flutter.infrastructure.bridges;

import app.core.support.k0_2;

import lt.a_2;

public enum TelemetryInterfaceChannel {
    XPF_VERSION_SETTER("telemetrySetXPFVersion"),
    XPF_TYPE_SETTER("telemetrySetXPFType"),
    /**
     * The only string without the telemetry prefix, so it does not match telemetryCollectApiCall.
     */
    COLLECT_API_CALL("collectApiCall"),
    COLLECT("telemetryCollect");

    private static final a_2 ENTRIES = k0_2.h(values());

    private final String value;

    TelemetryInterfaceChannel(String value) {
        this.value = value;
    }

    public static a_2<TelemetryInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
