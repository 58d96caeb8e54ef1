package firestore

/** A cloud_firestore FlutterApi call's failure as pigeon makes it: Dart's error, or a channel that could not be reached. */
object FirestoreErrorHandler {
    class FlutterError(val code: String?, override val message: String?, val details: Any?) : RuntimeException(message)

    @JvmStatic fun createConnectionError(channelName: String?): FlutterError =
        FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
