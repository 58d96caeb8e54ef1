package app.worker

import heap.storage.HeapDbManager

/**
 * Database worker jobs chosen by [kind]: 2 closes the database once the work queued before it has
 * run; 3 records the worker thread, opens the database on it and then releases the threads
 * waiting for it.
 */
class WorkerRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val manager = target as HeapDbManager
        when (kind) {
            2 -> manager.database.close()
            else -> try {
                manager.workerThread = Thread.currentThread()
                manager.database.isOpen()
            } finally {
                manager.initLatch.countDown()
            }
        }
    }
}
