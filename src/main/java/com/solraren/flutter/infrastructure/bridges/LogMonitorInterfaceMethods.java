/*
 * Names the three log levels with short strings that differ from the LogMonitorInterfaceBridge
 * method names.
 */
package com.solraren.flutter.infrastructure.bridges;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LogMonitorInterfaceMethods {
    /**
     * The critical level carries the string crash, not critical.
     */
    CRITICAL("crash"),
    ERROR("error"),
    WARNING("warn");

    /**
     * Built once at class load and shared by getEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    LogMonitorInterfaceMethods(String value) {
        this.value = value;
    }

    public static EnumEntries<LogMonitorInterfaceMethods> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
