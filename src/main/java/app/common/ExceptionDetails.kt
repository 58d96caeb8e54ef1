package app.common

/** The details sent to Dart with an error: the cause's string, or null when there is none. */
object ExceptionDetails {
    @JvmStatic
    fun describe(error: Exception): String? = error.cause?.toString()
}
