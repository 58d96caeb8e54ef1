package callbacks

/** A pigeon host method's completion: it takes the kotlin.Result of the call. */
typealias ResultCallback = (Result<Any?>) -> Unit

/** A failed Firebase task's exception handed to a pigeon completion. */
object TaskResults {
    @JvmStatic fun reportFailure(callback: ResultCallback, exception: Exception?) {
        callback(Result.failure(exception ?: IllegalStateException("The task failed without an exception.")))
    }
}

/** A task's success listener body: it takes the task's result. */
typealias SuccessCallback = (Any?) -> Unit

/** A host API whose resume call answers through the reply callback (streamsharing kind 9). */
interface BroadcastRegistry {
    fun resume(callback: replies.BroadcastRequester)
}
