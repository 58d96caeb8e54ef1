/*
 * Gives each XPF channel constant a string equal to the name of the matching XpfInterfaceBridge
 * method, from registerExternalBridge through trackScreenView.
 */
package com.solraren.flutter.infrastructure.bridges;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum XpfInterfaceChannel {
    REGISTER_EXTERNAL_BRIDGE("registerExternalBridge"),
    UNREGISTER_EXTERNAL_BRIDGE("unregisterExternalBridge"),
    REGISTER_WEBVIEW("registerWebView"),
    UNREGISTER_WEBVIEW("unregisterWebView"),
    TRACK_SCREEN_VIEW("trackScreenView");

    /**
     * Built once from values(); getEntries returns this shared list and avoids the array copy that
     * values() makes per call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    XpfInterfaceChannel(String value) {
        this.value = value;
    }

    public static EnumEntries<XpfInterfaceChannel> getEntries() {
        return ENTRIES;
    }

    public String getValue() {
        return this.value;
    }
}
