package io.flutter.plugins.webviewflutter

/** A JavaScript channel Dart creates: a WebView exposes it to the page's scripts under its name [a]. */
open class JavaScriptChannel(@JvmField val a: String, @JvmField val api: webviewbridge.ChannelProxyApi)
