/*
 * Plays one of three roles, depending on the constructor. Built with a Handler and a listener, it
 * reposts response callbacks onto that handler. Built with a WorkDatabase_Impl, it inserts and
 * queries work names. Built with a RegistrySource, it holds a synchronized map. Both fields are
 * Any? and are cast on each call, so each method works only for the matching constructor.
 */
package app.requests

import android.database.Cursor
import androidx.work.impl.WorkDatabase_Impl
import android.os.Handler
import listeners.ResponseListener
import registry.RegistrySource
import response.ResponseModel
import roomutil.QueryRunner
import androidx.work.impl.model.WorkName
import workmodel.WorkNameDao
import workmodel.WorkNameInsertionAdapter
import java.util.Collections

class WorkDatabaseHandler : ResponseListener, WorkNameDao {

    private val source: Any?
    private val delegate: Any?

    /** The completion listener the posted calls go to (the handler constructor's). */
    val listener: Any? get() = delegate
    val store: Any? get() = delegate

    constructor(handler: Handler?, completionHandler: ResponseListener) {
        source = handler
        delegate = completionHandler
    }

    override fun onFailure(id: String, cause: Exception) {
        (source as Handler).post {
            (delegate as ResponseListener).onFailure(id, cause)
        }
    }

    override fun insert(workName: WorkName) {
        val db = source as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        // The insert runs in one transaction; endTransaction in the finally block rolls it back
        // unless setTransactionSuccessful was reached, for example when the adapter throws.
        db.beginTransaction()
        try {
            (delegate as WorkNameInsertionAdapter).insert(workName)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun getWorkNames(id: String?): ArrayList<String?> {
        val db = source as WorkDatabase_Impl
        val statement = androidx.room.q_2.a_2.a(1, "SELECT name FROM workname WHERE work_spec_id=?")
        // Null and non-null ids are bound to parameter index 1 through different calls.
        if (id == null) {
            statement.H0(1)
        } else {
            statement.k0(1, id)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryRunner.query(db, statement, false)
        val list: ArrayList<String?>
        try {
            // The list is presized to the row count, and a NULL name column is added as null.
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            // The finally block closes the cursor and calls c() on the statement even if reading
            // throws.
            cursor.close()
            statement.c()
        }
        return list
    }

    override fun onResponse(id: String, responseModel: ResponseModel) {
        (source as Handler).post {
            (delegate as ResponseListener).onResponse(id, responseModel)
        }
    }

    override fun onResponseAsync(id: String, responseModel: ResponseModel) {
        (source as Handler).post {
            (delegate as ResponseListener).onResponseAsync(id, responseModel)
        }
    }

    constructor(db: WorkDatabase_Impl) {
        source = db
        delegate = WorkNameInsertionAdapter(db)
    }

    /**
     * Here delegate becomes a synchronized map, so listener and store expose that map rather than
     * a listener.
     */
    constructor(registry: RegistrySource?) {
        delegate = Collections.synchronizedMap(HashMap<Any?, Any?>())
        source = registry
    }
}
