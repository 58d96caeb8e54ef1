package webview

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.core.CallbackRunnable

/** The webview plugin's WebViewClient API towards Dart; [a] is the plugin's registrar. */
open class WebViewClientPigeon(@JvmField val a: Any?) {

    /** The WebViewClient Dart creates: each event it hears is sent to Dart, on the main thread, through [api]. */
    open class WebViewClientArgs(@JvmField val api: WebViewClientPigeon) : WebViewClient() {
        val flutterApi: WebViewClientPigeon get() = api

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            post(CallbackRunnable(this, view, handler, error, 1))
        }

        protected fun post(event: Runnable) {
            Handler(Looper.getMainLooper()).post(event)
        }

        companion object {
            /** What a reply callback of a WebViewClient event returns: nothing. */
            @JvmField val value = Unit
            @JvmField val state = Unit
        }
    }
}
