package webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.camera.core.CallbackRunnable
import androidx.camera.core.processing.concurrent.TaskRunnable
import androidx.camera.camera2.pipe.core.i_2
import app.bitmap.ChannelCallbackHandler
import app.bitmap.PigeonChannelHandler
import app.bitmap.WebViewChannelHandler
import app.channel.CookieManagerChannelHandler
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
     * tree is in a file still in pending/ (a JavaScript channel's message), and for the chrome
     * client's progress, whose reply the tree checks.
     */
    @JvmOverloads
    fun send(method: String, args: List<Any?>, reply: BasicMessageChannel.Reply<Any?>? = null) {
        val registrar = a as d_2
        BasicMessageChannel<Any?>(registrar.a, "dev.flutter.pigeon.webview_flutter_android.$method", registrar.a()).send(args, reply)
    }

    /**
     * The WebViewClient Dart creates: each event it hears is sent to Dart, on the main thread, through [api];
     * the tree's reply checks read Dart's answers.
     */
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

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
            post { api.send("WebViewClient.onScaleChanged", listOf(this, view, oldScale.toDouble(), newScale.toDouble()), ChannelCallbackHandler(i_2(1))) }
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            post { api.send("WebViewClient.doUpdateVisitedHistory", listOf(this, view, url, isReload), WebViewChannelHandler(0)) }
        }

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
            post { api.send("WebViewClient.onReceivedHttpAuthRequest", listOf(this, view, handler, host, realm), PigeonChannelHandler()) }
        }

        /** A request's error: Dart hears the request and the error; the tree's CookieManagerChannelHandler checks the reply. */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            post { api.send("WebViewClient.onReceivedRequestError", listOf(this, view, request, error), CookieManagerChannelHandler(0)) }
        }

        /** Dart decides whether a form is posted again, through the two messages' sendToTarget. */
        override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
            post { api.send("WebViewClient.onFormResubmission", listOf(this, view, dontResend, resend)) }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            post(CallbackRunnable(this, view, handler, error, 1))
        }

        protected fun post(event: Runnable) {
            Handler(Looper.getMainLooper()).post(event)
        }

        companion object {
            /** What a reply callback of a WebViewClient event returns: nothing. */
            @JvmField val state = Unit
        }
    }
}
