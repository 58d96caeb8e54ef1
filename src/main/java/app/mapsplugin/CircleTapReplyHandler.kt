package app.mapsplugin

import app.callbacks.ReplyCallback
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Dart's reply to a MapsCallbackApi call: an error list [code, message, details] fails the
 * callback, any other list succeeds it, and no list means the channel could not be reached.
 */
open class CircleTapReplyHandler(private val callback: ReplyCallback, private val channelName: String) :
    BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (reply !is List<*>) {
            callback.error(FirestoreErrorHandler.createConnectionError(channelName))
        } else if (reply.size > 1) {
            callback.error(FirestoreErrorHandler.ApiError(reply[0] as String?, reply[1] as String?, reply[2]))
        } else {
            callback.success()
        }
    }
}
