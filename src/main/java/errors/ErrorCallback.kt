package errors

/** Hears an error with its code (toString) and message. */
fun interface ErrorCallback {
    fun replyError(error: ErrorInfo)
}

/** An error's code (its toString) and message. */
interface ErrorInfo {
    fun message(): String
}
