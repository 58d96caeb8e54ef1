package replies

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import webview.FlutterError2

/** A webview host method's completion: kind 1 replies [value], or pigeon's error list. */
class ReplyForwarder(private val reply: BasicMessageChannel.Reply<Any?>, private val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val e = result.exceptionOrNull()
        reply.reply(when (e) {
            null -> listOf(result.getOrNull())
            is FlutterError2 -> listOf(e.code, e.message, e.details)
            else -> listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
        })
    }
}

/** The same completion under the name streamsharing's kind 9 builds it. */
typealias BroadcastRequester = ReplyForwarder
