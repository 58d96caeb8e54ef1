package webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.core.CallbackRunnable
import androidx.camera.core.processing.concurrent.TaskRunnable
import app.bridge3.BundleRunnable
import app.bridge3.ChannelRunnable
import app.bridge3.PageCommitRunnable
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.webviewflutter.d_2

/** The webview plugin's WebViewClient API towards Dart; [a] is the plugin's registrar. */
open class WebViewClientPigeon(@JvmField val a: Any?) {

    /**
     * Sends an event to Dart as pigeon's FlutterApi does: the arguments as one list on
     * dev.flutter.pigeon.webview_flutter_android.<Api>.<method>. For the events whose sender in the
     * tree is in a file still in pending/ (the chrome client's progress, a JavaScript channel's
     * message).
     */
    fun send(method: String, args: List<Any?>) {
        val registrar = a as d_2
        BasicMessageChannel<Any?>(registrar.a, "dev.flutter.pigeon.webview_flutter_android.$method", registrar.a()).send(args)
    }

    /** The WebViewClient Dart creates: each event it hears is sent to Dart, on the main thread, through [api]. */
    open class WebViewClientArgs(@JvmField val api: WebViewClientPigeon) : WebViewClient() {
        val flutterApi: WebViewClientPigeon get() = api

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            post(TaskRunnable(this, view, url, 1))
        }

        override fun onPageFinished(view: WebView, url: String) {
            post(ChannelRunnable(this, view, url, 2))
        }

        override fun onPageCommitVisible(view: WebView, url: String) {
            post(PageCommitRunnable(this, view, url, 1))
        }

        /** Dart hears the request (requestLoading); the web view loads it. */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            post(BundleRunnable(this, view, request, 3))
            return false
        }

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
