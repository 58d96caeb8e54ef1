/*
 * A Runnable that, like BundleRunnable, chooses its job by kind and casts its three arguments to
 * suit it. Kind 0 wraps a method call and its result in a PendingCall and enqueues it on a
 * CallHandler. Kind 1 releases a batch handler's lock and then posts a kind-2 BundleRunnable to
 * the handler's main-thread executor, so the failure callback runs on that executor's Handler. Any
 * other kind sends an onPageFinished message with the WebView and a string over a Flutter message
 * channel.
 */
package app.bridge3

import android.os.Handler
import android.webkit.WebView
import app.requests.BatchRequestHandler
import app.requests.ExecutionLock
import executors.MainThreadExecutor
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.d_2
import lists.ListFactory
import methodcall.PendingCall
import webview.WebViewClientHost
import webview.WebViewClientPigeon

class ChannelRunnable(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> run {
                val call = first as MethodCall
                val result = second as MethodChannel.Result
                val result2 = third as CallHandler
                val call2 = PendingCall(call, result)
                result2.enqueue(call2, androidx.camera.core.impl.r_2(2, result2, call2))
            }

            1 -> {
                val handler = first as BatchRequestHandler
                val id = second as String
                val cause = third as Exception
                // The lock may be null, and when it is present it is released before the failure
                // is delivered.
                val lock = handler.lock as ExecutionLock?
                lock?.unlock()
                // Posting the kind-2 BundleRunnable, instead of calling the callback here, makes
                // the callback run on the executor's Handler thread and not on the current one.
                val executor = handler.executor as MainThreadExecutor
                (executor.handler as Handler).post(BundleRunnable(handler, id, cause, 2))
            }

            else -> {
                val WebViewClientArgs = first as WebViewClientPigeon.WebViewClientArgs
                val data = second as WebView
                val triple = third as String
                val api = WebViewClientArgs.api
                val callback = androidx.camera.camera2.pipe.core.i_2(1)
                val WebViewClientHost: d_2 = api.a as WebViewClientHost
                val binaryMessenger: BinaryMessenger = WebViewClientHost.a
                // The payload order is the args object, the WebView and then the string, and the
                // reply goes to a callback adapter.
                BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished", WebViewClientHost.a())
                    .send(ListFactory.of(arrayOf(WebViewClientArgs, data, triple)), androidx.appcompat.widget.u_2(callback, 12))
            }
        }
    }
}
