/*
 * Runs one of two fixed actions when executed, chosen by mode and working on untyped fields that
 * run casts back. Mode 0 hands the four fields to ImageCapture.f; any other mode reports a WebView
 * SSL error to Dart over a Pigeon channel. The fields' order and types must match the mode given
 * at construction.
 */
package androidx.camera.core

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import app.bitmap.WebViewPigeonHandler
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.Executor
import webview.WebViewClientHost
import io.flutter.plugins.webviewflutter.d_2

class CallbackRunnable(
    @JvmField val target: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ImageCapture.f(
                target as ImageCapture,
                arg1 as ImageCapture.OutputFileOptions,
                arg2 as Executor,
                arg3 as ImageCapture.OnImageSavedCallback
            )
            else -> {
                val client = target as WebViewClientHost.Client
                val view = arg1 as WebView
                val handler = arg2 as SslErrorHandler
                val error = arg3 as SslError
                val api = client.api
                val callback = androidx.camera.camera2.pipe.core.i_2(1)
                val registrar = api.a as d_2
                val messenger = registrar.a
                val codec = registrar.a()
                // A new channel is built on the registrar's messenger and codec for each call. The
                // four objects go out as one list in the order client, view, handler, error, and
                // the answer goes to a WebViewPigeonHandler built with 12 and the callback.
                BasicMessageChannel<Any?>(
                    messenger,
                    "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError",
                    codec
                ).send(listOf(client, view, handler, error), WebViewPigeonHandler(12, callback))
            }
        }
    }
}
