// WorkManager's work-name insertion (renamed), on the served Room: a row of the workname table, kept if already there.
package workmodel

import androidx.room.EntityInsertionAdapter
import androidx.work.impl.model.WorkName
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkNameInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<WorkName>(database) {
    override fun createQuery() = "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement?, entity: WorkName) {
        statement!!.bindString(1, entity.name)
        statement.bindString(2, entity.workSpecId)
    }
}
