// Room's pooled query (served androidx.room.RoomSQLiteQuery) under its R8 name and members: acquire, bind null or text, release.
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery

class q_2 private constructor(private val query: RoomSQLiteQuery) : SupportSQLiteQuery by query {
    companion object a_2 {
        @JvmStatic
        fun a(argumentCount: Int, sql: String) = q_2(RoomSQLiteQuery.acquire(sql, argumentCount))
    }

    fun H0(index: Int) = query.bindNull(index)

    fun k0(index: Int, value: String) = query.bindString(index, value)

    fun c() = query.release()
}
