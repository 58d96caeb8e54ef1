package com.solraren.flutter.infrastructure.bridges;

import app.core.support.k0_2;

import lt.a_2;

/**
 * Each string equals the matching XpfInterfaceBridge method name.
 */
public enum XpfInterfaceChannel {
    REGISTER_EXTERNAL_BRIDGE("registerExternalBridge"),
    UNREGISTER_EXTERNAL_BRIDGE("unregisterExternalBridge"),
    REGISTER_WEBVIEW("registerWebView"),
    UNREGISTER_WEBVIEW("unregisterWebView"),
    TRACK_SCREEN_VIEW("trackScreenView");

    /**
     * Built once from values() when the class is initialised.
     */
    private static final a_2 ENTRIES = k0_2.h(values());

    private final String value;

    XpfInterfaceChannel(String value) {
        this.value = value;
    }

    public static a_2<XpfInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
