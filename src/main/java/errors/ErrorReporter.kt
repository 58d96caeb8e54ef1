package errors

import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's failsafe. An unexpected error inside the SDK is reported here once: the SDK then
 * stops recording and uploading, and its listeners flush what they hold, so the host app keeps
 * running without it.
 */
object ErrorReporter {
    /** Set once an error was reported: every public entry point then does nothing. */
    @JvmField
    val disabled = AtomicBoolean(false)

    /** Set once an error was reported: no more uploads or background work start. */
    @JvmField
    val stopped = AtomicBoolean(false)

    /** Set once an error was reported, under the name the session-replay facade reads. */
    @JvmField
    val inProgress = stopped

    private val listeners = CopyOnWriteArrayList<Listener>()

    interface Listener {
        fun flush()
    }

    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    fun reportError(throwable: Throwable) = report(throwable)

    fun report(throwable: Throwable) {
        Logger2.error("Heap encountered an unexpected error and has stopped.", null, throwable)
        disabled.set(true)
        if (!stopped.getAndSet(true)) {
            for (listener in listeners) {
                runCatching { listener.flush() }
            }
        }
    }
}
