package nq

import io.flutter.plugins.webviewflutter.m

/** The webview plugin's HttpAuthHandler API; [registrar] is the plugin's registrar. */
open class ProxyApi(@JvmField val registrar: Any?) : m()

typealias WebViewError = webview.FlutterError2
typealias WebViewClientHost = webview.WebViewClientHost
