package app.util

import app.common.Executor2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs the work given to it one piece at a time, in order, on a daemon thread of its own; a
 * failing piece is logged and the next one runs.
 */
class SerialExecutor(name: String = "HeapSerialExecutor") : Executor2 {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, name).also { it.isDaemon = true }
    }

    override fun execute(block: () -> Any?) {
        executor.execute {
            try {
                block()
            } catch (e: Throwable) {
                logging.Logger2.error("Queued work failed.", null, e)
            }
        }
    }

    fun execute(runnable: Runnable) = execute { runnable.run() }

    fun post(block: () -> Any?) = execute(block)

    fun enqueue(block: () -> Any?) = execute(block)

    fun dispatch(block: () -> Any?) = execute(block)

    /** Blocks until the work given so far has run. */
    fun drain() {
        executor.submit {}.get(120, TimeUnit.SECONDS)
    }
}
