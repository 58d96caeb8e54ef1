package messaging

/** Hands a pigeon call's outcome to its callback; key names the channel the outcome is for. */
object ReplySender {
    @JvmStatic
    fun send(target: Any?, key: String?, result: Result<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (target as (Result<Any?>) -> Unit).invoke(result)
    }
}
