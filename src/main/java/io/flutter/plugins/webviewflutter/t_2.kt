package io.flutter.plugins.webviewflutter

/** The webview plugin's pigeon API for View: it holds the plugin's registrar. */
abstract class t_2(@JvmField val registrar: Any?)
