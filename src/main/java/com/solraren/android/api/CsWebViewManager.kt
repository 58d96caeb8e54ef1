/*
 * Attaches or removes a bridge that lets a WebView's page send product-analytics events. Injecting
 * registers the view and attaches a bridge whose processor uses the given API; removing
 * unregisters the view and stops its controller.
 */
package com.solraren.android.api

import android.webkit.WebView
import com.solraren.android.api.csq.CsqWebViewApi
import com.solraren.android.api.csq.PaWebViewEventProcessor
import com.solraren.android.internal.features.webviewbridge.StopBridgeAction
import com.solraren.android.internal.features.webviewbridge.WebViewBridge
import com.solraren.android.internal.features.webviewbridge.WebViewBridgeRegistry

/**
 * Lets a WebView's page send its product-analytics events to the SDK.
 */
object CsWebViewManager {
    @JvmStatic
    fun injectEventTrackingInterface(webView: WebView, csqWebViewApi: CsqWebViewApi) {
        WebViewBridgeRegistry.register(webView).controller.attach(WebViewBridge(PaWebViewEventProcessor(csqWebViewApi)))
    }

    @JvmStatic
    fun removeEventTrackingInterface(webView: WebView) {
        // If unregister returns null, nothing is stopped.
        WebViewBridgeRegistry.unregister(webView)?.controller?.stop()
    }
}
