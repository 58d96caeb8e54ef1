/*
 * Pairs each telemetry channel constant with a string value that getValue returns.
 */
package com.solraren.flutter.infrastructure.bridges;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TelemetryInterfaceChannel {
    XPF_VERSION_SETTER("telemetrySetXPFVersion"),
    XPF_TYPE_SETTER("telemetrySetXPFType"),
    COLLECT_API_CALL("collectApiCall"),
    COLLECT("telemetryCollect");

    /**
     * Created once at class load, so getEntries returns one shared immutable list instead of
     * copying the array as values() does.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    TelemetryInterfaceChannel(String value) {
        this.value = value;
    }

    public static EnumEntries<TelemetryInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
