package firestore

/** A cloud_firestore FlutterApi call's failure as pigeon makes it: Dart's error, or a channel that could not be reached. */
object FirestoreErrorHandler {
    class FlutterError(val code: String?, override val message: String?, val details: Any?) : RuntimeException(message)

    @JvmStatic fun createConnectionError(channelName: String?): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    /** The same two errors under the names lifecycle/h_2 and core/impl/b_2 build them. */
    @JvmStatic fun FirestoreError(code: String?, message: String?, details: Any?): FlutterError = FlutterError(code, message, details)

    @JvmStatic fun ChannelError(code: String?, message: String?, details: Any?): FlutterError = FlutterError(code, message, details)

    @JvmStatic fun connectionError(channelName: String?): FlutterError = createConnectionError(channelName)
}
