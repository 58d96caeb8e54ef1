package pigeonutils

/** Pigeon's success reply: a one-element list holding the result. */
object PigeonResults {
    @JvmStatic
    fun wrapResult(result: Any?): List<Any?> = listOf(result)
}
