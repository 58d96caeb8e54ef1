package callbacks

/** A pigeon host method's completion: it takes the kotlin.Result of the call. */
typealias ResultCallback = (Result<Any?>) -> Unit

/** A failed Firebase task's exception handed to a pigeon completion. */
object TaskResults {
    @JvmStatic fun reportFailure(callback: ResultCallback, exception: Exception?) {
        callback(Result.failure(exception ?: IllegalStateException("The task failed without an exception.")))
    }
}
