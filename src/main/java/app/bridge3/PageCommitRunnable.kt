/*
 * A Runnable with two jobs chosen by kind. Kind 0 wraps a method call and its result in a
 * PendingCall and enqueues it on a CallHandler, together with a kind-0 SyncRunnable that later
 * calls handle on that same handler with the same call. Any other kind sends an
 * onPageCommitVisible message with the WebView and a string over a Flutter message channel.
 */
package app.bridge3

import android.webkit.WebView
import callbacks.ReplyForwarder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.d_2
import lists.ListFactory
import methodcall.PendingCall
import webview.WebViewClientHost
import webview.WebViewClientPigeon

class PageCommitRunnable(val first: Any, val second: Any, val third: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val call = first as MethodCall
                val result = second as MethodChannel.Result
                val result2 = third as CallHandler
                val call2 = PendingCall(call, result)
                // When run, SyncRunnable with kind 0 calls result2.handle(call2), so the queued
                // work is the handling of this call.
                result2.enqueue(call2, SyncRunnable(0, result2, call2))
            }

            else -> {
                val WebViewClientArgs = first as WebViewClientPigeon.WebViewClientArgs
                val data = second as WebView
                val str = third as String
                val api = WebViewClientArgs.api
                val callback = androidx.camera.camera2.pipe.core.i_2(1)
                val WebViewClientHost: d_2 = api.a as WebViewClientHost
                val binaryMessenger: BinaryMessenger = WebViewClientHost.a
                // The payload is sent as a list of the args object, the WebView and the string,
                // and a ReplyForwarder handles the reply.
                BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible", WebViewClientHost.a())
                    .send(ListFactory.of(arrayOf(WebViewClientArgs, data, str)), ReplyForwarder(9, callback))
            }
        }
    }
}
