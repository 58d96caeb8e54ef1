package completion

/** A FlutterFire host call's void completion: its Result callback, and the failure of its task. */
typealias CompletionCallback = callbacks.ResultCallback

object CompletionHelper {
    @JvmStatic
    fun completeWithError(callback: CompletionCallback, exception: Exception?) =
        callbacks.TaskResults.reportFailure(callback, exception)
}
