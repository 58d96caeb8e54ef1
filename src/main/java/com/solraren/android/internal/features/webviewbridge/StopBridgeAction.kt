package com.solraren.android.internal.features.webviewbridge

/**
 * Stops the bridge controller of every active registered WebView.
 * */
object StopBridgeAction : () -> Unit {
    override fun invoke() {
        for ((_, entry) in WebViewBridgeRegistry.webViewEntries) {
            // Entries that are not active are skipped.
            if (entry.isActive()) {
                entry.controller.stop()
            }
        }
    }
}
