package com.solraren.android.internal.features.webviewbridge

import android.webkit.WebView
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The WebViews whose pages talk to the SDK, each with the controller of its bridge.
 */
object WebViewBridgeRegistry {
    val webViewEntries: MutableMap<Int, Entry> = ConcurrentHashMap()

    class Entry(webView: WebView) {
        private val webViewRef = WeakReference(webView)
        val controller = Controller(webViewRef)

        /**
         * Active while the WebView exists and is on screen.
         */
        fun isActive(): Boolean = webViewRef.get()?.isAttachedToWindow == true
    }

    /**
     * Puts a bridge into the page of one WebView and tells the page's tag to start, pause, send
     * what it holds, or stop.
     */
    class Controller(private val webViewRef: WeakReference<WebView>) {
        var bridge: WebViewBridge? = null
            private set
        var isEnabled = false
            private set

        fun attach(bridge: WebViewBridge) {
            this.bridge = bridge
            webViewRef.get()?.addJavascriptInterface(bridge, WebViewBridge.NAME)
        }

        fun enable() {
            isEnabled = true
            run("enable")
        }

        fun disable() {
            isEnabled = false
            run("disable")
        }

        fun flush() = run("flush")

        fun stop() {
            isEnabled = false
            run("stop")
            bridge = null
            webViewRef.get()?.removeJavascriptInterface(WebViewBridge.NAME)
        }

        private fun run(command: String) {
            webViewRef.get()?.evaluateJavascript("window.solrarenTag && window.solrarenTag.$command();", null)
        }
    }

    fun register(webView: WebView): Entry =
        webViewEntries.getOrPut(System.identityHashCode(webView)) { Entry(webView) }

    fun unregister(webView: WebView): Entry? = webViewEntries.remove(System.identityHashCode(webView))
}
