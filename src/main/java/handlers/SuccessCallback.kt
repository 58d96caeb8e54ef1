package handlers

/** What gets a task's success value. */
fun interface SuccessCallback {
    fun invoke(value: Any?)
}
