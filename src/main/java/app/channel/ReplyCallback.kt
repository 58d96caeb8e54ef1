package app.channel

import io.flutter.plugin.common.BasicMessageChannel
import webview.FlutterError2

/**
 * Dart's reply to a pigeon FlutterApi call, handed to the call's callback as pigeon's code does:
 * `[code, message, details]` fails it, any other list succeeds, no list is a channel error.
 */
class ReplyCallback(private val callback: (Result<Unit>) -> Unit) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        callback(
            when {
                reply !is List<*> -> Result.failure(FlutterError2("channel-error", "Unable to establish connection on channel.", ""))
                reply.size > 1 -> Result.failure(FlutterError2(reply[0] as String, reply[1] as String?, reply[2]))
                else -> Result.success(Unit)
            }
        )
    }
}
