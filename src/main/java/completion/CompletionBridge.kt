package completion

import app.tasks.CompleterSource
import jobs.DeferredJob
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** A deferred job's end completes the future's completer: its value, its failure or its cancellation. */
class CompletionBridge(private val completer: CompleterSource.Completer<Any?>, private val job: DeferredJob) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when {
            cause is kotlinx.coroutines.CancellationException -> completer.setCancelled()
            cause != null -> completer.setException(cause)
            else -> completer.set(job.deferred.getCompleted())
        }
    }
}
