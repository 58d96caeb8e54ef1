package app.worker

import heap.storage.HeapDbManager

/**
 * The database worker's closing job (kind 2): closes the database once the work queued before it
 * has run. Opening it is [DelegatingRunnable] kind 3.
 */
class WorkerRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (target as HeapDbManager).database.close()
    }
}
