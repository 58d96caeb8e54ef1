package webviewbridge

import io.flutter.plugins.webviewflutter.n_2

/** The webview plugin's JavaScriptChannel API: [a] (its [host]) is the plugin's registrar. */
open class ChannelProxyApi(@JvmField val a: Any?) : n_2() {
    val host: Any? get() = a
}

typealias NamedChannel = io.flutter.plugins.webviewflutter.JavaScriptChannel
typealias FlutterError2 = webview.FlutterError2
typealias WebChromeClientApi = io.flutter.plugins.webviewflutter.c0_2
typealias WebViewClientHost = webview.WebViewClientHost
