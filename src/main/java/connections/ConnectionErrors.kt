package connections

import replies.FirestoreErrorHandler

/** A FlutterApi reply's failure: Dart's error, or a channel that could not be reached. */
object ConnectionErrors {
    @JvmStatic fun ReplyError(code: String?, message: String?, details: Any?): FirestoreErrorHandler.ChannelError =
        FirestoreErrorHandler.ChannelError(code, message, details)

    @JvmStatic fun createConnectionError(channelName: String?): FirestoreErrorHandler.ChannelError =
        FirestoreErrorHandler.createConnectionError(channelName)
}
