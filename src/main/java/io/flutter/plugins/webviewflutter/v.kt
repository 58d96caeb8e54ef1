package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for WebSettings: it holds the plugin's registrar. */
abstract class v(@JvmField val registrar: Any?)
