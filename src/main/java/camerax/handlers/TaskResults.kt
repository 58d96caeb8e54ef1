package camerax.handlers

import java.util.concurrent.CancellationException

/** A pigeon callback that a Task's outcome completes, under the names the merged listeners use. */
typealias ScreenGraphResult = (Result<Any?>) -> Unit

typealias CompletionCallback = (Result<Any?>) -> Unit

/** Hands a Task's failure to a pigeon callback; a cancelled Task has no exception. */
object TaskResults {
    @JvmStatic
    fun deliverError(callback: (Result<Any?>) -> Unit, error: Exception?) {
        callback(Result.failure(error ?: CancellationException("Task was cancelled.")))
    }

    @JvmStatic
    fun failWith(callback: (Result<Any?>) -> Unit, error: Exception?) = deliverError(callback, error)
}
