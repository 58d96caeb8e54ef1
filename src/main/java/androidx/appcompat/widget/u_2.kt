package androidx.appcompat.widget

import app.bridge.WebViewChannelHandler
import io.flutter.plugin.common.BasicMessageChannel
import webview.FlutterError2

/**
 * A merged class of the program (R8 name): the outline that closes a resource, and a FlutterApi
 * reply check whose kind names the call (12: WebViewClient.onPageFinished). A reply of two or more
 * items is the error Dart sent; no list means the channel wasn't reached.
 */
class u_2(private val callback: (Result<Unit>) -> Unit, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply is List<*>) {
            callback(if (reply.size > 1) Result.failure(FlutterError2(reply[0] as String, reply[1] as String, reply[2] as String?)) else Result.success(Unit))
        } else {
            WebViewChannelHandler.postChannelError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.", "")
            callback(Result.failure(FlutterError2("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.", "")))
        }
    }

    companion object {
        @JvmStatic
        fun g(closeable: AutoCloseable) {
            closeable.close()
        }
    }
}
