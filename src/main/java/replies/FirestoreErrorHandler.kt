package replies

/** A FlutterApi call's failure as pigeon makes it: Dart's error, or a channel that could not be reached. */
object FirestoreErrorHandler {
    class ChannelError(val code: String?, override val message: String?, val details: Any?) : RuntimeException(message)

    @JvmStatic fun createConnectionError(channelName: String?): ChannelError =
        ChannelError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
