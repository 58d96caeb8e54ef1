package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for CookieManager: it holds the plugin's registrar. */
abstract class h_2(@JvmField val registrar: Any?)
