/*
 * Rebuilds the database with VACUUM, releasing its free pages back to the file system.
 */
package heap.storage

import android.database.sqlite.SQLiteDatabase

internal class VacuumAction : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.execSQL("VACUUM")
    }
}
