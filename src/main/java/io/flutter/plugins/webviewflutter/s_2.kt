package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for SslErrorHandler: it holds the plugin's registrar. */
abstract class s_2(@JvmField val registrar: Any?)
