package com.solraren.flutter.infrastructure.bridges;

import app.core.support.k0_2;

import lt.a_2;

public enum LogMonitorInterfaceMethods {
    /**
     * The strings differ from the constant names, for example CRITICAL gives "crash"; getValue
     * returns the string.
     */
    CRITICAL("crash"),
    ERROR("error"),
    WARNING("warn");

    private static final a_2 ENTRIES = k0_2.h(values());

    private final String value;

    LogMonitorInterfaceMethods(String value) {
        this.value = value;
    }

    public static a_2<LogMonitorInterfaceMethods> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
