package camerax

/** The plugin's report of a failed call (reporting.ErrorLogger) under the name lifecycle/b_2 calls. */
object ErrorLogger {
    @JvmStatic
    fun log(registrar: Any?, tag: String, error: Throwable?) = reporting.ErrorLogger.logError(registrar, tag, error)
}
