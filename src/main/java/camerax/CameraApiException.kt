package camerax

/** The camerax plugin's error towards Dart: a code, a message and optional details. */
class CameraApiException(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable() {
    /** The message, under the name the handlers' error replies read. */
    val errorMessage: String? get() = message

    val errorCode: String get() = code

    val errorDetails: Any? get() = details
}
