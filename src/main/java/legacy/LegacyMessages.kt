package legacy

/**
 * A host API of an older pigeon (its plugin isn't identified): one message in, and a reply map
 * holding "result" or "error".
 */
object LegacyMessages {
    fun interface MessageApi {
        fun handle(message: MessagePayload)
    }

    /** The message Dart sends: its fields by name. */
    class MessagePayload(@JvmField val fields: Map<String, Any?>)

    /** The reply map's error: the throwable's message, code (its class) and details. */
    @JvmStatic
    fun wrapError(exception: Throwable): Map<String, Any?> =
        mapOf("message" to exception.toString(), "code" to exception.javaClass.simpleName, "details" to null)
}
