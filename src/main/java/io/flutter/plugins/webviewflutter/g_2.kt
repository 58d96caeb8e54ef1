package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for ClientCertRequest: it holds the plugin's registrar. */
abstract class g_2(@JvmField val registrar: Any?)
