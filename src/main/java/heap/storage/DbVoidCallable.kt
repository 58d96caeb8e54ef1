package heap.storage

import android.database.sqlite.SQLiteDatabase
import logging.Logger2
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Used for the [HeapDbManager.executeOnDb] method. Will call the given block after waiting up to
 * 15 seconds for the database to be ready, logging any exception.
 */
internal class DbVoidCallable(
    private val owner: HeapDbManager,
    private val block: (SQLiteDatabase) -> Unit,
    private val name: String,
) : Callable<Unit> {
    override fun call() {
        try {
            // The await result is ignored, so after 15 seconds the block runs even if the latch
            // never opened.
            owner.initLatch.await(15, TimeUnit.SECONDS)
            block.invoke(owner.database)
        } catch (thr: Throwable) {
            // Failures are logged and swallowed, so the caller's future completes normally.
            Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
        }
    }
}
