package app.worker

import android.util.Log
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.AbstractFuture
import futures.BaseFuture
import kotlinx.coroutines.Job
import storage.DatabaseOpener

// WorkManager's members under the names app/worker reads, through the served jar's public API.

/** Logger's debug and error levels (R8 names a and b). */
fun Logger.a(tag: String, message: String) = debug(tag, message)

fun Logger.b(tag: String, message: String) = error(tag, message)

/** The logging level WorkManager was configured with (the served logger keeps it private). */
val Logger.LogcatLogger.mLoggingLevel: Int
    get() = WorkManagerImpl.getInstance()?.configuration?.minimumLoggingLevel ?: Log.INFO

fun WorkDatabase.workSpecQueries() = workSpecDao()

val WorkManagerImpl.taskExecutor get() = workTaskExecutor

/** A future's state (package-private in the served jar): a cancellation once cancelled, its outcome once done, else null. */
val AbstractFuture<*>.value: Any?
    get() = when {
        isCancelled -> BaseFuture.Cancellation
        isDone -> runCatching { get() }.getOrElse { it }
        else -> null
    }

/** The database a [DatabaseOpener] opens. */
fun DatabaseOpener.getDatabase() = openDatabase()

/** Cancels the job of a worker whose future completed (the constraint tracking of [DelegatingRunnable] kind 0). */
class JobRunnable(@JvmField val job: Job, @JvmField val kind: Int) : Runnable {
    override fun run() = job.cancel(null)
}
