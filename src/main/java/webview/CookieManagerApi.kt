package webview

/** The webview plugin's CookieManager API. */
open class CookieManagerApi(registrar: ProxyRegistrar) : io.flutter.plugins.webviewflutter.h_2(registrar)
