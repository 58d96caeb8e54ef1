package webkit

typealias FlutterError2 = webview.FlutterError2
typealias WebKitError = webview.FlutterError2
typealias WebkitError = webview.FlutterError2
typealias WebViewClientHost = webview.WebViewClientHost
typealias ResultWrapper = webview.CallResult

/** The webview plugin's WebViewClient constants. */
object WebViewClientProxy {
    object Constants {
        /** What a reply callback of a WebViewClient event returns: nothing. */
        @JvmField val value = Unit
    }
}

/** The web message listener under the name the key comparator calls its null-safe comparison by. */
typealias WebMessageHandler = WebMessageListenerToChromium
