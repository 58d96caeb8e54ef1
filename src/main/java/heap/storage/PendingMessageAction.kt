/*
 * Runs one of two actions chosen by type: 0 deletes pending messages by sequence number, and any
 * other value passes the input string and data to r_2.B.
 */
package heap.storage

import android.database.sqlite.SQLiteDatabase
import app.storage.PendingMessage
import bu.r_2
import java.io.Serializable

internal class PendingMessageAction(
    private val type: Int,
    private val data: Serializable,
) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        return when (type) {
            0 -> {
                val db = input as SQLiteDatabase
                @Suppress("UNCHECKED_CAST")
                val ids = data as ArrayList<Number>
                // One placeholder per id keeps the values bound rather than spliced in: ids [3, 7]
                // give "sequence_number IN (?, ?)" with args ["3", "7"]; trimIndent strips the
                // surrounding newline and spaces.
                db.delete(
                    PendingMessage.TABLE_NAME,
                    ("\nsequence_number IN " + ids.joinToString(prefix = "(", postfix = ")") { "?" } +
                        "\n                ").trimIndent(),
                    ids
                        .map { s -> s.toLong().toString() }
                        .toTypedArray(),
                )
                Unit
            }

            else -> {
                val sql = input as String
                val args = data as String
                r_2.B(sql, args, false)
            }
        }
    }
}
