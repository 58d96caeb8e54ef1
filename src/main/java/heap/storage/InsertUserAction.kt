/*
 * Database block that writes a new User built from the given ids, identity and creation date, with
 * hasSentUser and hasSentIdentity both false; its shape matches the block of
 * HeapDbManager.executeOnDb.
 */
package heap.storage

import android.database.sqlite.SQLiteDatabase
import app.storage.User
import java.util.Date

internal class InsertUserAction(
    private val environmentId: String,
    private val userId: String,
    private val identity: String?,
    private val creationDate: Date,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        User(
            environmentId,
            userId,
            identity,
            hasSentUser = false,
            hasSentIdentity = false,
            creationDate
        ).writeToDb(db)
    }
}
