/*
 * Keeps the SDK's users, user properties, sessions and pending messages in SQLite, and serves them
 * to the uploader through the DataStore2 methods. Every write is handed to manager.executeOnDb and
 * every read to manager.callOnDb, each under a task name; reads also pass an empty list or 0L of
 * the result's type. Events enter through insertUser and insertPendingMessage. The uploader reads
 * sessionRecords and pendingTrackMessages, then marks what it sent and deletes sent messages and
 * finished sessions. deleteExpiredData, deleteOtherUsers and pruneToSize keep the store from
 * growing without bound.
 */
package heap.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.data.DataStore2
import app.record.SessionRecord
import app.storage.PendingMessage
import app.storage.User
import app.storage.UserProperty
import errors.ErrorReporter
import io.heap.core.common.proto.TrackProtos.Message
import logging.Logger2
import java.util.Date

/**
 * The SDK's SQLite store (`io.heap.db`): users, their properties, sessions and the messages
 * pending upload. Every read and write runs on [manager]'s database thread.
 */
internal class ComposeNodeBuilder(
    val context: Context,
    val diagnostics: Logger2,
    heapDbManager: HeapDbManager,
) : DataStore2, ErrorReporter.Listener {
    /**
     * No method here keeps a database handle of its own; each works on the db that this manager
     * passes into its block.
     */
    val manager = heapDbManager

    /** What the store is built from; the manager is made on first use. */
    class HeapDbConfig(val applicationContext: Context) {
        val diagnostics = Logger2
        /**
         * HeapDbHolderFactory builds the manager from this config only when heapDbManagerLazy is
         * first read. Kotlin's default lazy mode makes that build run once, even when threads race
         * for it.
         */
        val heapDbManagerLazy: Lazy<HeapDbManager> = lazy { HeapDbHolderFactory(this).invoke() as HeapDbManager }

        /**
         * Each call builds a new store through HeapDbFactory; this config does not cache the
         * result.
         */
        fun create(): ComposeNodeBuilder = HeapDbFactory(this).invoke() as ComposeNodeBuilder
    }

    /** Adds the user if it is new; an existing user keeps its row. */
    fun insertUser(environmentId: String, userId: String, identity: String?, creationDate: Date) {
        // The lookup and the insert run in the same block. A second insertUser for the same
        // environment and user finds the row and does nothing, so the first identity and creation
        // date stay.
        manager.executeOnDb("insertUser") { db ->
            if (findUser(db, environmentId, userId) == null) {
                InsertUserAction(environmentId, userId, identity, creationDate).invoke(db)
            }
        }
    }

    fun setIdentity(environmentId: String, userId: String, identity: String?) {
        // Any call clears has_sent_identity, even one that repeats the stored identity. A non-null
        // identity then shows as unsent in sessionRecords until markIdentifySent runs. A call that
        // matches no user changes nothing.
        manager.executeOnDb("setIdentity") { db ->
            val values = ContentValues()
            values.put("identity", identity)
            values.put("has_sent_identity", false)
            db.update("users", values, "environment_id = ? AND user_id = ?", arrayOf(environmentId, userId))
        }
    }

    fun setUserProperty(environmentId: String, userId: String, name: String, value: String) {
        manager.executeOnDb("setUserProperty") { db ->
            val values = ContentValues()
            values.put("name", name)
            values.put("environment_id", environmentId)
            values.put("user_id", userId)
            values.put("value", value)
            values.put("has_been_sent", false)
            // A row that clashes with this one under the table's constraints is replaced, and
            // has_been_sent goes back to false. A property set again is therefore sent again, even
            // when its value is unchanged.
            db.insertWithOnConflict("user_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** Stores one message of the session, adding the session and stamping its last event date. */
    fun insertPendingMessage(environmentId: String, userId: String, sessionId: String, lastEventDate: Date, payload: Message) {
        manager.executeOnDb("insertPendingMessage") { db ->
            // A replaced session row would take its messages with it (ON DELETE CASCADE), so an
            // existing session is only stamped.
            val session = ContentValues()
            session.put("environment_id", environmentId)
            session.put("user_id", userId)
            session.put("session_id", sessionId)
            session.put("last_event_date", lastEventDate.time)
            db.insertWithOnConflict("sessions", null, session, SQLiteDatabase.CONFLICT_IGNORE)
            val stamp = ContentValues()
            stamp.put("last_event_date", lastEventDate.time)
            // The update runs after the ignored insert, so an existing session still gets the new
            // last_event_date, which deleteExpiredData compares with sessionCutoff. For a session
            // inserted just above, it writes the same value again.
            db.update("sessions", stamp, "environment_id = ? AND user_id = ? AND session_id = ?", arrayOf(environmentId, userId, sessionId))
            val message = ContentValues()
            message.put("environment_id", environmentId)
            message.put("user_id", userId)
            message.put("session_id", sessionId)
            message.put("payload", payload.toByteArray())
            // The payload is stored as the protobuf's serialized bytes. insertOrThrow raises an
            // SQLException on failure instead of returning -1.
            db.insertOrThrow(PendingMessage.TABLE_NAME, null, message)
        }
    }

    /** The stored messages, oldest first. */
    @Suppress("UNCHECKED_CAST")
    fun pendingMessages(): List<PendingMessage> =
        manager.callOnDb("pendingMessages", ArrayList<PendingMessage>()) { db ->
            db.query(PendingMessage.TABLE_NAME, null, null, null, null, null, "sequence_number").use { cursor ->
                val messages = ArrayList<PendingMessage>()
                // Each row is read at the cursor's current position; the use block closes the
                // cursor even if a read throws.
                while (cursor.moveToNext()) messages.add(PendingMessage.PendingMessageCursorReader.fromCursor(cursor))
                messages
            }
        } as List<PendingMessage>

    /** The database's size on disk in bytes. */
    fun size(): Long = manager.callOnDb("dbSize", 0L, DbSizeQuery(this)) as Long

    /** Drops every user (and so their properties, sessions and messages) except the given one. */
    fun deleteOtherUsers(environmentId: String, userId: String) {
        // NOT covers the pair as a whole. With active (e1,u1), a row (e2,u1) is deleted as well,
        // because only the exact environment and user pair is kept.
        manager.executeOnDb("deleteOtherUsers") { db ->
            db.delete("users", "NOT (environment_id = ? AND user_id = ?)", arrayOf(environmentId, userId))
        }
    }

    /**
     * Drops the data older than the cutoffs, the active user and session aside: sessions (and
     * their messages) whose last event came before [sessionCutoff], then users created before
     * [userCutoff] that have no session left. Returns (environment, user) of each user deleted
     * whose environment has no user left.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteExpiredData(environmentId: String, userId: String, sessionId: String, sessionCutoff: Date, userCutoff: Date): List<Pair<String, String>> =
        manager.callOnDb("deleteExpiredData", ArrayList<Pair<String, String>>()) { db ->
            db.delete(
                "sessions",
                "last_event_date < ? AND NOT (environment_id = ? AND user_id = ? AND session_id = ?)",
                arrayOf(sessionCutoff.time.toString(), environmentId, userId, sessionId),
            )
            // The query and the delete below share this condition and its arguments, so the users
            // returned are exactly those deleted: created before userCutoff, not the active user,
            // and with no session left after the session delete above.
            val expired = "creation_date < ? AND NOT (environment_id = ? AND user_id = ?) AND NOT EXISTS " +
                "(SELECT 1 FROM sessions s WHERE s.environment_id = users.environment_id AND s.user_id = users.user_id)"
            val args = arrayOf(userCutoff.time.toString(), environmentId, userId)
            // The pairs are read before the delete, because the rows are gone afterwards.
            val users = db.query("users", arrayOf("environment_id", "user_id"), expired, args, null, null, null).use { cursor ->
                val users = ArrayList<Pair<String, String>>()
                while (cursor.moveToNext()) users.add(cursor.getString(0) to cursor.getString(1))
                users
            }
            db.delete("users", expired, args)
            // For each deleted user, a one-row query checks whether its environment still has a
            // user. Example: deleting (e1,u1) and (e2,u2) while (e2,u3) remains returns only
            // (e1,u1). Two deleted users of one environment that ends up empty are both returned.
            ArrayList(users.filter { (environment, _) ->
                db.query("users", arrayOf("user_id"), "environment_id = ?", arrayOf(environment), null, null, null, "1").use { it.count == 0 }
            })
        } as List<Pair<String, String>>

    /** Drops the oldest pending messages until the database holds at most [maxBytes] (-1: no limit). */
    fun pruneToSize(maxBytes: Long) {
        // Any negative value, not just -1, turns pruning off.
        if (maxBytes < 0) return
        // size() is measured again after each round, so the loop stops as soon as the database is
        // small enough.
        while (size() > maxBytes) {
            // pendingMessages is ordered by sequence_number, so its first PRUNE_STEP entries are
            // the oldest. With 120 messages, the rounds delete 50, 50 and then 20, stopping
            // earlier if size() falls to maxBytes.
            val oldest = pendingMessages().take(PRUNE_STEP).map { it.sequenceNumber }
            // With no messages left, nothing more can be dropped here. The loop ends instead of
            // repeating when the other tables alone exceed maxBytes.
            if (oldest.isEmpty()) return
            deleteTrackMessages(oldest)
        }
    }

    fun deleteAllMessages() {
        // Clears the messages of every user and session; users, properties and sessions stay.
        manager.executeOnDb("deleteAllMessages") { db -> db.delete(PendingMessage.TABLE_NAME, null, null) }
    }

    /**
     * Builds one SessionRecord per user, with users in creation_date order and each user's session
     * ids in last_event_date order. A user with no sessions still gets a record with an empty
     * list. Only properties with has_been_sent = 0 are included. The two flags say whether the
     * user row is unsent and, when an identity is set, whether that identity is unsent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun sessionRecords(): List<SessionRecord> =
        manager.callOnDb("sessionRecords", ArrayList<SessionRecord>()) { db ->
            val users = db.query("users", null, null, null, null, null, "creation_date").use { cursor ->
                val users = ArrayList<User>()
                while (cursor.moveToNext()) users.add(User.UserCursorReader.fromCursor(cursor))
                users
            }
            users.map { user ->
                val where = "environment_id = ? AND user_id = ?"
                val args = arrayOf(user.environmentId, user.userId)
                val sessionIds = db.query("sessions", arrayOf("session_id"), where, args, null, null, "last_event_date").use { cursor ->
                    val ids = ArrayList<String>()
                    while (cursor.moveToNext()) ids.add(cursor.getString(0))
                    ids
                }
                val properties = db.query("user_properties", null, "$where AND has_been_sent = 0", args, null, null, null).use { cursor ->
                    val properties = LinkedHashMap<String, String>()
                    while (cursor.moveToNext()) {
                        val property = UserProperty.UserPropertyCursorReader.fromCursor(cursor)
                        // When two rows share a name, the later value overwrites the earlier one,
                        // and LinkedHashMap keeps the position where that name was first seen.
                        properties[property.name] = property.value
                    }
                    properties
                }
                SessionRecord(
                    user.environmentId,
                    user.userId,
                    user.identity,
                    sessionIds,
                    !user.hasSentUser,
                    user.identity != null && !user.hasSentIdentity,
                    properties,
                )
            }
        } as List<SessionRecord>

    /**
     * Returns at most limit messages of one session, lowest sequence number first, as (sequence
     * number, payload) pairs. Those numbers are what deleteTrackMessages receives once a batch is
     * sent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun pendingTrackMessages(limit: Int, environmentId: String, userId: String, sessionId: String): List<Pair<Long, Message>> =
        manager.callOnDb("pendingTrackMessages", ArrayList<Pair<Long, Message>>()) { db ->
            db.query(
                PendingMessage.TABLE_NAME,
                null,
                "environment_id = ? AND user_id = ? AND session_id = ?",
                arrayOf(environmentId, userId, sessionId),
                null,
                null,
                "sequence_number",
                limit.toString(),
            ).use { cursor ->
                val messages = ArrayList<Pair<Long, Message>>()
                while (cursor.moveToNext()) {
                    val message = PendingMessage.PendingMessageCursorReader.fromCursor(cursor)
                    messages.add(message.sequenceNumber to message.payload)
                }
                messages
            }
        } as List<Pair<Long, Message>>

    override fun deleteTrackMessages(sequenceNumbers: List<Long>) {
        // An empty list returns before any database work is scheduled.
        if (sequenceNumbers.isEmpty()) return
        manager.executeOnDb("deleteTrackMessages") { db ->
            PendingMessageAction(0, ArrayList<Number>(sequenceNumbers)).invoke(db)
        }
    }

    /** A finished session whose messages are all sent is dropped. */
    override fun finishTrackBatch(environmentId: String, userId: String, sessionId: String) {
        // Only the row matching all three keys goes; the user's other sessions stay.
        manager.executeOnDb("finishTrackBatch") { db ->
            db.delete(
                "sessions",
                "environment_id = ? AND user_id = ? AND session_id = ?",
                arrayOf(environmentId, userId, sessionId),
            )
        }
    }

    /**
     * Both marks set a flag on the users row that sessionRecords reads. markUserPropertiesSent
     * sets has_sent_user and leaves the property rows' has_been_sent untouched.
     */
    override fun markUserPropertiesSent(environmentId: String, userId: String) = markUser(environmentId, userId, "has_sent_user")

    override fun markIdentifySent(environmentId: String, userId: String) = markUser(environmentId, userId, "has_sent_identity")

    override fun markUserPropertySent(environmentId: String, userId: String, name: String, value: String) {
        // The match includes the value. A property changed after its batch was read keeps
        // has_been_sent = 0 and is sent again.
        manager.executeOnDb("markUserPropertySent") { db ->
            val values = ContentValues()
            values.put("has_been_sent", true)
            db.update(
                "user_properties",
                values,
                "environment_id = ? AND user_id = ? AND name = ? AND value = ?",
                arrayOf(environmentId, userId, name, value),
            )
        }
    }

    override fun flush() = manager.flush()

    /**
     * The column name becomes both the ContentValues key and part of the task name; the callers
     * here pass only has_sent_user or has_sent_identity.
     */
    private fun markUser(environmentId: String, userId: String, column: String) {
        manager.executeOnDb("mark $column") { db ->
            val values = ContentValues()
            values.put(column, true)
            db.update("users", values, "environment_id = ? AND user_id = ?", arrayOf(environmentId, userId))
        }
    }

    /**
     * Works on the db passed in, without scheduling work of its own, so it can run inside an
     * executeOnDb block; only the first matching row is read.
     */
    private fun findUser(db: SQLiteDatabase, environmentId: String, userId: String): User? =
        db.query("users", null, "environment_id = ? AND user_id = ?", arrayOf(environmentId, userId), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) User.UserCursorReader.fromCursor(cursor) else null
        }
}
/**
 * How many of the oldest messages one pruneToSize round deletes.
 */
private const val PRUNE_STEP = 50

/**
 * Returns the receiver unchanged.
 */
internal fun Logger2.internalOrNoop(): Logger2 = this
