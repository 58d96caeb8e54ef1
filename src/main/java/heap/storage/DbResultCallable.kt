package heap.storage

import android.database.sqlite.SQLiteDatabase
import logging.Logger2
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Used for the [HeapDbManager.callOnDb] method. Will call the given block after waiting up to
 * 15 seconds for the database to be ready, logging any exception and returning the default
 * value instead.
 */
internal class DbResultCallable(
    private val owner: HeapDbManager,
    private val block: (SQLiteDatabase) -> Any?,
    private val name: String,
    private val defaultValue: Serializable,
) : Callable<Any?> {
    override fun call(): Any? = try {
        // The await result is ignored: after 15 seconds the block runs anyway, and database opens
        // on first access.
        owner.initLatch.await(15, TimeUnit.SECONDS)
        block.invoke(owner.database)
    } catch (thr: Throwable) {
        Logger2.logMessage("$name failed: ${thr.message}", 6, null, null)
        // Any Throwable, including a failed open, yields defaultValue instead.
        defaultValue
    }
}
