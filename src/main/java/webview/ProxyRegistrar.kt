package webview

import io.flutter.plugins.webviewflutter.a_2

/** The webview plugin's registrar as its pigeon APIs hold it: the instance manager. */
open class ProxyRegistrar(@JvmField val instanceManager: a_2)
