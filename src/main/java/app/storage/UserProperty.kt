/*
 * Holds one stored user property, named per environment and user, with its value and a sent flag.
 * UserPropertyCursorReader builds one from a Cursor row by column name.
 */
package app.storage

import android.database.Cursor

internal data class UserProperty(
    val name: String,
    val environmentId: String,
    val userId: String,
    val value: String,
    val hasBeenSent: Boolean
) {
    object UserPropertyCursorReader {
        fun fromCursor(cursor: Cursor): UserProperty {
            return UserProperty(
                name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                environmentId = cursor.getString(cursor.getColumnIndexOrThrow("environment_id")),
                userId = cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                value = cursor.getString(cursor.getColumnIndexOrThrow("value")),
                hasBeenSent = cursor.getInt(cursor.getColumnIndexOrThrow("has_been_sent")) == 1
            )
        }
    }
}
