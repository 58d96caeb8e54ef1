package flutterapi

/** The webview plugin's calls towards Dart: the error a reply stands for. */
object WebViewFlutterApi {
    /** Dart's error reply to a call: its code, message and details. */
    class ApiError(@JvmField val code: String?, message: String?, @JvmField val details: Any?) : Throwable(message)

    /** The error of a call whose channel Dart didn't answer. */
    @JvmStatic
    fun createConnectionError(channelName: String): ApiError =
        ApiError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
