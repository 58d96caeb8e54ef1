/*
 * Opens the io.heap.db file at schema version 1 through HeapDbHelper; asking for writableDatabase
 * creates the tables on first use.
 */
package heap.storage

import heap.storage.ComposeNodeBuilder.HeapDbConfig

internal class HeapDbOpener(
    private val context: HeapDbConfig,
) : () -> Any {
    override fun invoke(): Any {
        return HeapDbHelper(
            context.applicationContext,
            "io.heap.db",
            null,
            DATABASE_VERSION
        ).writableDatabase
    }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
