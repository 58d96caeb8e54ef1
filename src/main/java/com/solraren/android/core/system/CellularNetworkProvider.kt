package com.solraren.android.core.system

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's background thread for network and disk work, run one task at a time.
 */
object CellularNetworkProvider {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "Solraren-worker").apply { isDaemon = true }
    }

    @JvmStatic
    fun runTask(task: Runnable) {
        executor.execute(task)
    }

    /** Told when the device's network changes. */
    fun interface CellularNetworkChanged {
        fun onCellularNetworkChanged(type: ConnectionType)
    }
}
