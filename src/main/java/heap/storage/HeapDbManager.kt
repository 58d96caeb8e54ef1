package heap.storage

import android.database.sqlite.SQLiteDatabase
import app.worker.DelegatingRunnable
import app.worker.WorkerRunnable
import logging.Logger2
import errors.ErrorReporter
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs database work on a single daemon thread. The [database] is opened lazily through [config].
 * Work requested from other threads is submitted to the executor and waited for; failures are
 * logged.
 */
internal class HeapDbManager(val config: HeapDbOpener) : ErrorReporter.Listener, storage.DatabaseOpener {
    /**
     * One thread serializes all database work, so blocks never run concurrently.
     */
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor(DaemonThreadFactory("HeapDbThread"))
    /**
     * Opened once on first access, even if several threads touch it together.
     */
    val database: SQLiteDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { config.invoke() as SQLiteDatabase }
    /**
     * Submitted work waits on this up to 15 seconds per call before touching database.
     */
    val initLatch = CountDownLatch(1)
    @Volatile var workerThread: Thread? = null

    /** The start-up on the database thread (app/worker/DelegatingRunnable kind 3) reads these under its own names. */
    override var openingThread: Thread?
        get() = workerThread
        set(value) {
            workerThread = value
        }

    override val openLatch get() = initLatch

    override fun openDatabase() = database

    init {
        // Queued first on the single thread, so it runs before any submitted work.
        executor.execute(DelegatingRunnable(this, 3))
    }

    fun executeOnDb(name: String, block: (SQLiteDatabase) -> Unit) {
        // On the worker itself the block runs inline; submitting and waiting would deadlock its
        // only thread.
        if (Thread.currentThread() == workerThread) {
            runCatching {
                block.invoke(database)
            }.exceptionOrNull()?.let { thr ->
                Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
            }
        } else {
            val future = executor.submit(DbVoidCallable(this, block, name))
            // Wait for the submitted work to finish and log anything that went wrong while waiting.
            runCatching {
                // The callable logs its own failures; errors here come from waiting, such as
                // interruption.
                future.get()
            }.exceptionOrNull()?.let { thr ->
                Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
            }
        }
    }

    /**
     * Like [executeOnDb], but returns the block's result, or [defaultValue] if it fails.
     */
    fun callOnDb(name: String, defaultValue: Serializable, block: (SQLiteDatabase) -> Any?): Any? {
        return if (Thread.currentThread() == workerThread) {
            val result = runCatching {
                block.invoke(database)
            }
            result.exceptionOrNull()?.let { thr ->
                Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
            }

            // A failed block gives defaultValue, but a block returning null still gives null.
            result.getOrDefault(defaultValue)
        } else {
            val future = executor.submit(DbResultCallable(this, block, name, defaultValue))
            // Wait for the submitted work to finish and log anything that went wrong while waiting.
            val result = runCatching {
                future.get()
            }
            result.exceptionOrNull()?.let { thr ->
                Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
            }

            result.getOrDefault(defaultValue)
        }
    }

    override fun flush() {
        // Queued without waiting; it runs after all work already submitted.
        val runnable = WorkerRunnable(this, 2)
        executor.execute(runnable)
    }
}
