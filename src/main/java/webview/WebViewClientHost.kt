package webview

import android.webkit.WebViewClient

/** The webview plugin's pigeon API for WebViewClient: a holds the plugin's registrar. */
open class WebViewClientHost(@JvmField val a: Any?) {
    /** The WebViewClient Dart creates; its events go to Dart through api. */
    open class Client(@JvmField val api: WebViewClientHost) : WebViewClient()
}
