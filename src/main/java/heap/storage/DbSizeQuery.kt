/*
 * Returns the database size in bytes as page_count times page_size, for example 100 pages of 4096
 * bytes give 409600, after first running VACUUM through the manager.
 */
package heap.storage

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

internal class DbSizeQuery(
    private val heapDb: ComposeNodeBuilder
) : (SQLiteDatabase) -> Any {
    override fun invoke(db: SQLiteDatabase): Long {
        heapDb.manager.executeOnDb("vacuumDb", VacuumAction())
        val page_count = DatabaseUtils.longForQuery(db, "PRAGMA page_count", null)
        val page_size = DatabaseUtils.longForQuery(db, "PRAGMA page_size", null)
        return page_count * page_size
    }
}
