package webview

import android.content.Context
import android.webkit.WebView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.webviewflutter.k_2
import nq.m0_2

/**
 * The webview plugin's registrar (messenger, codec, instance manager, context), which also serves
 * the WebViewClient host API: the WebViewClients Dart creates send their events through [clientApi].
 */
open class WebViewClientHost(messenger: BinaryMessenger, @JvmField val context: Context) : m0_2(messenger), k_2 {
    val registrar: WebViewClientHost get() = this

    /** The WebViewClient API towards Dart. */
    @JvmField val clientApi = WebViewClientPigeon(this)

    /** A new WebViewClient whose events go to Dart. */
    val clientDelegate: Client get() = Client(clientApi)

    /** The WebViewClient Dart creates; a resource it loads goes to Dart through the tree's androidx.camera.core.TaskRunnable kind 2. */
    open class Client(api: WebViewClientPigeon) : WebViewClientPigeon.WebViewClientArgs(api) {
        override fun onLoadResource(view: WebView, url: String) {
            post(androidx.camera.core.TaskRunnable(this, view, url, 2))
        }
    }
}

/** The registrar under the names the handlers cast to. */
typealias ProxyRegistrar = WebViewClientHost
typealias ProxyApiRegistrar = WebViewClientHost
typealias WebViewRegistrar = WebViewClientHost
