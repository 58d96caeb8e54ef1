package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for SslError: it holds the plugin's registrar. */
abstract class r_2(@JvmField val registrar: Any?)
