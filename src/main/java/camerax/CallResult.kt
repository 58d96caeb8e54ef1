package camerax

/** A pigeon callback's Result as the plugin's Java-style code reads it (value or exception). */
class CallResult(result: Any?) {
    private val outcome = result as Result<*>
    val value: Any? = outcome.getOrNull()
    val exception: Throwable? = outcome.exceptionOrNull()
    val isFailure: Boolean = outcome.isFailure
}
