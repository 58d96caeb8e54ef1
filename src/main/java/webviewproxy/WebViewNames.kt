package webviewproxy

typealias CookieManagerImpl = webview.CookieManagerApi
typealias ViewImpl = webview.ViewHost
typealias ProxyApiError = webview.FlutterError2

/** A view's scroll position, as the webview codec sends it to Dart. */
class ScrollPosition(@JvmField val x: Long, @JvmField val y: Long) {
    constructor(x: Int, y: Int) : this(x.toLong(), y.toLong())
}
