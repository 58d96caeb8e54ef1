/*
 * Runs deferred work chosen by types1 on three untyped arguments, which run casts to the types
 * each branch needs. Code 0 passes them to DualSurfaceProcessor.a. Code 1 sends a page-start event
 * over a Flutter message channel. Any other code changes automatic resource management on a named
 * app and settles a TaskCompletionSource. A caller must pair each code with matching argument
 * types, or run throws ClassCastException.
 */
package androidx.camera.core.processing.concurrent

import android.webkit.WebView
import androidx.camera.camera2.pipe.core.i_2
import appcore.CoreApp
import app.channel.ReplyCallback
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.webviewflutter.d_2
import lists.ListFactory
import webview.WebViewClientHost
import webview.WebViewClientPigeon

/**
 * Runs one of several deferred jobs, picked by [types1], on the three stored arguments.
 */
class TaskRunnable(
    val frist: Any?,
    val second: Any?,
    val third: Any?,
    val types1: Int
) : Runnable {

    override fun run() {
        when (types1) {
            0 -> DualSurfaceProcessor.a(frist as DualSurfaceProcessor?, second as Runnable?, third as Runnable?)
            1 -> {
                // Sends WebViewClient.onPageStarted to the Dart side.
                val client = frist as WebViewClientPigeon.WebViewClientArgs
                val webView = second as WebView
                val url = third as String
                val flutterApi = client.flutterApi
                val args = arrayOf<Any?>(client, webView, url)
                val callback = i_2(1)
                val registrar: d_2 = flutterApi.a as WebViewClientHost
                val messenger: BinaryMessenger = registrar.a
                val codec = registrar.a()
                val channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted"
                // A new channel is built on each call from the registrar's messenger and codec,
                // and the answer is routed through ReplyCallback.
                val channel = BasicMessageChannel(messenger, channelName, codec)
                channel.send(ListFactory.of(args), ReplyCallback(callback))
            }
            else -> {
                // PigeonMessageHandler's type code 2 lands here, with frist as the app name,
                // second as the flag and third as the source to settle.
                val name = frist as String?
                val enabled = second as Boolean?
                @Suppress("UNCHECKED_CAST")
                val source = third as TaskCompletionSource<Any?>
                try {
                    val app = CoreApp.getInstance(name)
                    // A null flag throws here inside the try, so it reaches the caller through
                    // source.setException instead of escaping run.
                    val booleanValue: Boolean = enabled!!
                    app.checkNotDeleted()
                    // compareAndSet succeeds only when the stored flag actually flips, so sending
                    // the same value twice skips the notification.
                    if (app.automaticResourceManagement.compareAndSet(!booleanValue, booleanValue)) {
                        val inBackground = b_2.e.a.get()
                        // The background state is notified only while inBackground is true; in the
                        // foreground, a changed flag notifies nothing.
                        if (booleanValue && inBackground) {
                            app.notifyBackgroundStateChanged(true)
                        } else if (!booleanValue && inBackground) {
                            app.notifyBackgroundStateChanged(false)
                        }
                    }
                    source.setResult(null)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
