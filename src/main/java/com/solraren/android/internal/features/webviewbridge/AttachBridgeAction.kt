package com.solraren.android.internal.features.webviewbridge

/**
 * Attaches the given bridge to the controller of every registered WebView.
 * */
class AttachBridgeAction(
    val bridge: WebViewBridge
) : () -> Unit {
    override fun invoke() {
        for ((_, entry) in WebViewBridgeRegistry.webViewEntries) {
            // The same bridge instance goes to every controller, active or not.
            entry.controller.attach(bridge)
        }
    }
}
