package com.solraren.android.internal.features.webviewbridge

/**
 * Flushes the bridge controller of every registered WebView.
 * */
object FlushBridgeAction : () -> Unit {
    override fun invoke() {
        for ((_, entry) in WebViewBridgeRegistry.webViewEntries) {
            // Unlike stop, every entry is flushed whether active or not.
            entry.controller.flush()
        }
    }
}
