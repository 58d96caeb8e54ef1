package io.flutter.plugins.webviewflutter

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import webview.WebViewClientPigeon

/** A JavaScript channel Dart creates: a WebView exposes it to the page's scripts under its name [a]. */
open class JavaScriptChannel(@JvmField val a: String, @JvmField val api: webviewbridge.ChannelProxyApi) {
    /** A message the page's script posts goes to Dart, on the main thread. */
    @JavascriptInterface
    fun postMessage(message: String) {
        Handler(Looper.getMainLooper()).post {
            WebViewClientPigeon(api.a).send("JavaScriptChannel.postMessage", listOf(this, message))
        }
    }
}
