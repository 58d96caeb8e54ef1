/*
 * Hands Dart's reply to the stored callback as a Result. A list of one item means success. A
 * longer list is Dart's error, read as code, message and details. Anything that is not a list
 * means the channel was not reached.
 */
package adapters

import io.flutter.plugin.common.BasicMessageChannel
import webview.FlutterError2

/**
 * Turns Dart's reply to a pigeon call into the Result its callback takes. Kind 4 answers the
 * webview instance manager's removeStrongReference.
 */
class ReplyAdapter(private val callback: Any?, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        when (kind) {
            4 -> {
                // The cast is unchecked, so a callback that is not a function taking Result<Unit>
                // only fails when it is invoked.
                val done = callback as (Result<Unit>) -> Unit
                val channelName =
                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference"
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        // The error entries sit at indices 0 to 2; for example ["bad", "msg",
                        // null] fails with code "bad" and message "msg".
                        done(Result.failure(FlutterError2(reply[0] as String, reply[1] as String?, reply[2])))
                    } else {
                        done(Result.success(Unit))
                    }
                } else {
                    // A non-list reply, such as null, becomes a channel-error whose message names
                    // the channel and whose details are empty.
                    done(
                        Result.failure(
                            FlutterError2("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
                        )
                    )
                }
            }
            else -> throw IllegalArgumentException("No reply of kind $kind")
        }
    }
}
