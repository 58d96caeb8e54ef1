/*
 * Holds one row of the users table: the IDs, an optional identity, two sent flags and a creation
 * date. writeToDb maps the fields to columns and inserts them, and UserCursorReader maps a row
 * back the same way. Booleans round-trip as integers compared with 1, and the date round-trips as
 * epoch milliseconds.
 */
package app.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import logging.Logger as HeapLogger
import java.util.Date

internal data class User(
    val environmentId: String,
    val userId: String,
    val identity: String?,
    val hasSentUser: Boolean,
    val hasSentIdentity: Boolean,
    val creationDate: Date
) {
    /**
     * Writes this user to the database.
     * @return true if the write succeeded, false if it failed.
     */
    fun writeToDb(db: SQLiteDatabase): Boolean {
        HeapLogger.log(6, null, "User.writeToDb: Attempting to insert user - envId: $environmentId, userId: $userId, identity: $identity", null)
        // SQLiteDatabase.insert returns -1 instead of throwing when the insert fails, such as on a
        // constraint violation, so any failure gives false.
        db.insert(
            "users",
            null,
            ContentValues().apply {
                put("environment_id", environmentId)
                put("user_id", userId)
                // A null identity is left out of the values, so the column takes its default.
                if (identity != null) put("identity", identity)
                put("has_sent_user", hasSentUser)
                put("has_sent_identity", hasSentIdentity)
                // Stored as epoch milliseconds; fromCursor rebuilds the Date from this long.
                put("creation_date", creationDate.time)
            }
        ).let { return it != -1L }
    }

    /**
     * Database reader for parsing a cursor into a [User].
     */
    object UserCursorReader {
        fun fromCursor(cursor: Cursor): User {
            return User(
                environmentId = cursor.getString(cursor.getColumnIndexOrThrow("environment_id")),
                userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                identity = cursor.getColumnIndexOrThrow("identity").let {
                    // The isNull check keeps a missing identity as null instead of reading it as a
                    // string.
                    if (cursor.isNull(it)) null else cursor.getString(it)
                },
                hasSentUser = cursor.getInt(cursor.getColumnIndexOrThrow("has_sent_user")) == 1,
                hasSentIdentity = cursor.getInt(cursor.getColumnIndexOrThrow("has_sent_identity")) == 1,
                creationDate = Date(cursor.getLong(cursor.getColumnIndexOrThrow("creation_date")))
            )
        }
    }
}
