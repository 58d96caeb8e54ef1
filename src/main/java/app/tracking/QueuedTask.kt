package app.tracking

import logging.Logger2

/** A source or bridge callback run on a queue; a failure is logged and the queue goes on. */
class QueuedTask(private val task: () -> Unit) : () -> Any? {
    override fun invoke(): Any? = try {
        task()
    } catch (e: Exception) {
        Logger2.warn("A source or bridge callback failed.", null, e)
    }
}
