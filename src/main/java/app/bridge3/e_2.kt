package app.bridge3

import al.a_2
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.util.ArrayDeque

/**
 * An open sqflite database. k counts the transactions opened, l is the open one's id (null when
 * none); an operation of another transaction waits in the queue until the open one ends.
 */
class e_2(@JvmField val id: Int, @JvmField val path: String, @JvmField val db: SQLiteDatabase) {
    @JvmField var k: Int = 0
    @JvmField var l: Int? = null
    private val pending = ArrayDeque<Pair<a_2, Runnable>>()

    /** Runs the task now when no other transaction is open, else when that one has ended. */
    fun addPending(operation: a_2, task: Runnable) {
        pending.add(operation to task)
        while (true) {
            val next = pending.firstOrNull { l == null || it.first.Q("transactionId") == l } ?: return
            pending.remove(next)
            next.second.run()
        }
    }

    /** The same queueing under the name the merged runnables call. */
    fun enqueue(operation: a_2, task: Runnable) = addPending(operation, task)

    /** insert, as the runnable that hands a queued call to its database runs it. */
    fun handle(operation: a_2): Boolean = d(operation)

    /** execute: runs the statement; reports no success (the caller does), only an error. */
    fun g(operation: a_2): Boolean = run(operation) {
        db.execSQL(operation.sql()!!, operation.sqlArguments().toTypedArray())
    }

    /** insert: the new row's id, or null when nothing was inserted. */
    fun d(operation: a_2): Boolean = run(operation) {
        db.execSQL(operation.sql()!!, operation.sqlArguments().toTypedArray())
        val id = if (longOf("SELECT changes()") > 0) longOf("SELECT last_insert_rowid()") else null
        operation.success(id)
    }

    /** update: the count of rows changed. */
    fun f(operation: a_2): Boolean = run(operation) {
        db.execSQL(operation.sql()!!, operation.sqlArguments().toTypedArray())
        operation.success(longOf("SELECT changes()").toInt())
    }

    /** query: {columns, rows}. */
    fun e(operation: a_2): Boolean = run(operation) {
        val args = operation.sqlArguments().map { it?.toString() }.toTypedArray()
        db.rawQuery(operation.sql()!!, args).use { cursor ->
            val rows = ArrayList<Any?>()
            while (cursor.moveToNext()) {
                rows.add((0 until cursor.columnCount).map { valueAt(cursor, it) })
            }
            operation.success(mapOf("columns" to cursor.columnNames.toList(), "rows" to rows))
        }
    }

    fun close() = db.close()

    private fun run(operation: a_2, work: () -> Unit): Boolean = try {
        work()
        true
    } catch (e: Exception) {
        operation.error("sqlite_error", "$e, sql '${operation.sql()}' args ${operation.sqlArguments()}", mapOf("sql" to operation.sql(), "arguments" to operation.sqlArguments()))
        false
    }

    private fun longOf(sql: String): Long = db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) }

    private fun valueAt(cursor: Cursor, column: Int): Any? = when (cursor.getType(column)) {
        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(column)
        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(column)
        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(column)
        Cursor.FIELD_TYPE_STRING -> cursor.getString(column)
        else -> null
    }
}
