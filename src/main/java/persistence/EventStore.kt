package persistence

import android.database.Cursor

/** datatransport's SQLite event store steps (package-private in the library): a cursor's reader, and reading with it. */
object EventStore {
    /** Reads one value from a cursor. */
    interface Function {
        fun apply(t: Any?): Any
    }

    /** The reader's value of the cursor, which is closed afterwards. */
    @JvmStatic
    fun tryWithCursor(cursor: Cursor, function: Function): Any = cursor.use { function.apply(it) }
}
