/*
 * Runs one of five actions chosen by kind against target. Kind 0 starts a constraint-tracking
 * worker: it resolves a delegate worker by class name, loads its WorkSpec and starts constraint
 * listening tied to the worker's future. It then either starts the delegate, handing the
 * delegate's start future to TaskRunnable kind 0, or completes with Retry or Failure. Kinds 1 and
 * 2 forward to a preview reset and an encoder start, kind 3 opens a database and releases its
 * latch, and any other kind runs an Action with its errors reported.
 */
package app.worker

import android.util.Log
import androidx.camera.core.Preview
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.work.ListenableWorker
import androidx.work.Logger
import app.worker.ConstraintTrackingWorker
import executors.DirectExecutor
import functions.Action
import futures.BaseFuture
import androidx.work.impl.model.WorkSpec
import errors.ErrorReporter
import storage.DatabaseOpener
import tracking.ConstraintListening
import tracking.ConstraintsTracker
import androidx.work.impl.WorkManagerImpl

/**
 * Runnable that performs one of several tasks, chosen by [kind], on [target].
 */
class DelegatingRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                // An already cancelled future ends the run without setting a result or creating a
                // delegate.
                if (worker.future.value is BaseFuture.Cancellation) {
                    return
                }
                val str = worker.inputData.getString(
                    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
                )

                val logger = Logger.get()

                // A missing or empty class-name argument completes the future with Failure, as
                // does each later lookup that comes back null.
                if (str == null || str.isEmpty()) {
                    logger.b(WorkerTags.TAG, "No worker to delegate to.")
                    val future = worker.future
                    future.set(ListenableWorker.Result.Failure())
                    return
                }

                val delegate = worker.workerFactory.createWorkerWithDefaultFallback(
                    worker.applicationContext,
                    str,
                    worker.workerParameters
                )
                worker.delegate = delegate
                if (delegate == null) {
                    logger.a(WorkerTags.TAG, "No worker to delegate to.")
                    val future = worker.future
                    future.set(ListenableWorker.Result.Failure())
                    return
                }

                val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
                // The WorkSpec is looked up by the worker's id string; without it there is nothing
                // to track constraints against.
                val headPolicy: WorkSpec? =
                    workManager.workDatabase.workSpecQueries().getWorkSpec(worker.id.toString())
                if (headPolicy == null) {
                    val future = worker.future
                    future.set(ListenableWorker.Result.Failure())
                    return
                }

                val trackers = workManager.trackers
                val tracker = ConstraintsTracker(trackers)
                val dispatcher = workManager.taskExecutor.getTaskCoroutineDispatcher()
                val job = ConstraintListening.listen(tracker, headPolicy, dispatcher, worker)
                // The listening job goes to a JobRunnable registered on the worker's future with a
                // direct executor, so it runs on whichever thread completes that future.
                worker.future.addListener(JobRunnable(job, 0), DirectExecutor())

                // The delegate is started only when every constraint holds at this moment; its
                // start future is forwarded through TaskRunnable kind 0 on the background
                // executor, which checks the unmet flag again under the lock.
                if (tracker.areAllConstraintsMet(headPolicy)) {
                    logger.a(WorkerTags.TAG, "Constraints met for delegate $str")
                    try {
                        val delegateWorker = worker.delegate!!
                        val startFuture = delegateWorker.startWork()
                        startFuture.addListener(TaskRunnable(0, worker, startFuture), worker.backgroundExecutor)
                    } catch (th: Throwable) {
                        val message = "Delegated worker $str threw exception in startWork."
                        // The stack trace is logged only at debug verbosity or finer.
                        if ((logger as Logger.LogcatLogger).mLoggingLevel <= Log.DEBUG) {
                            Log.d(WorkerTags.TAG, message, th)
                        }
                        // Holding the lock keeps the unmet flag from changing between the check
                        // and the set, so a throw while constraints are unmet becomes Retry and
                        // any other throw becomes Failure.
                        synchronized(worker.lock) {
                            if (worker.areConstraintsUnmet) {
                                logger.a(WorkerTags.TAG, "Constraints were unmet, Retrying.")
                                worker.future.set(ListenableWorker.Result.Retry())
                            } else {
                                worker.future.set(ListenableWorker.Result.Failure())
                            }
                        }
                    }
                } else {
                    logger.a(
                        WorkerTags.TAG,
                        "Constraints not met for delegate $str. Requesting retry."
                    )
                    val future = worker.future
                    future.set(ListenableWorker.Result.Retry())
                }
            }

            1 -> return (target as Preview).notifyReset()
            2 -> return (target as EncoderCallback).onEncodeStart()

            3 -> {
                val opener = target as DatabaseOpener
                try {
                    // The opening thread is recorded before the database is opened, and the latch
                    // is counted down in finally so that waiters are released even when opening
                    // throws.
                    opener.openingThread = Thread.currentThread()
                    opener.getDatabase().isOpen()
                } finally {
                    opener.openLatch.countDown()
                }
            }

            else -> {
                val block = target as Action
                try {
                    // The action is skipped once the reporter's stopped flag is set; ThreadDeath
                    // is rethrown so the thread can end, while every other throwable is reported
                    // and swallowed, leaving the caller of run unaffected.
                    if (!ErrorReporter.stopped.get()) {
                        block.invoke()
                    }
                } catch (e: ThreadDeath) {
                    throw e
                } catch (e: Throwable) {
                    ErrorReporter.report(e)
                }
            }
        }
    }

}
