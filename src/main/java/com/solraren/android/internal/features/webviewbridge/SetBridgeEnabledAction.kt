package com.solraren.android.internal.features.webviewbridge

/**
 * Enables or disables the bridge controller of every registered WebView.
 * */
class SetBridgeEnabledAction(
    val enabled: Boolean
) : () -> Unit {
    override fun invoke() {
        for (entry in WebViewBridgeRegistry.webViewEntries.values) {
            // Enabling skips inactive entries, but disabling below applies to every entry, active
            // or not.
            if (enabled) {
                if (entry.isActive()) {
                    entry.controller.enable()
                }
                continue
            }
            entry.controller.disable()
        }
    }
}
