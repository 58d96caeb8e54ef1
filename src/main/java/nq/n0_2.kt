package nq

/** The webview plugin's view of a Dart reply's Result (R8 name): c the error, d whether it failed. */
class n0_2(result: Any?) {
    private val outcome = result as Result<*>

    @JvmField
    val c: Throwable? = outcome.exceptionOrNull()

    @JvmField
    val d: Boolean = outcome.isFailure
}
