/*
 * Creates the local schema on first open and turns on foreign keys for every writable connection.
 * users is the root table, keyed by environment and user; user_properties and sessions belong to a
 * user, and pending messages belong to a session, all with ON DELETE CASCADE. With foreign keys
 * on, deleting a user row therefore also removes its properties, its sessions and those sessions'
 * pending messages. Schema upgrades are not applied; onUpgrade only logs.
 */
package heap.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.storage.PendingMessage
import logging.Logger2

internal class HeapDbHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    /**
     * IF NOT EXISTS keeps each statement harmless if the table already exists.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS "users" (
                    "environment_id" TEXT NOT NULL,
                    "user_id" TEXT NOT NULL,
                    "identity" TEXT,
                    "has_sent_user" INTEGER DEFAULT 0,
                    "has_sent_identity" INTEGER DEFAULT 0,
                    "creation_date" INTEGER NOT NULL,
                    PRIMARY KEY("environment_id", "user_id")
                );
                """.trimIndent()
        )
        // One row per property name per user; has_been_sent starts at 0.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS "user_properties" (
                    "name" TEXT NOT NULL,
                    "environment_id" TEXT NOT NULL,
                    "user_id" TEXT NOT NULL,
                    "value" TEXT NOT NULL,
                    "has_been_sent" INTEGER DEFAULT 0,
                    PRIMARY KEY("name", "environment_id", "user_id"),
                    FOREIGN KEY("environment_id", "user_id")
                        REFERENCES "users"("environment_id", "user_id")
                            ON DELETE CASCADE
                            ON UPDATE NO ACTION
                );
                """.trimIndent()
        )
        // A session belongs to a user; last_event_date is NOT NULL, so every insert must supply
        // it.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS "sessions" (
                    "environment_id" TEXT NOT NULL,
                    "user_id" TEXT NOT NULL,
                    "session_id" TEXT NOT NULL,
                    "last_event_date" INTEGER NOT NULL,
                    PRIMARY KEY ("environment_id", "user_id", "session_id"),
                    FOREIGN KEY("environment_id", "user_id")
                        REFERENCES "users"("environment_id", "user_id")
                            ON DELETE CASCADE
                            ON UPDATE NO ACTION
                );
                """.trimIndent()
        )
        // AUTOINCREMENT makes sequence numbers rise with each insert and never hands out a deleted
        // number again.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS "${PendingMessage.TABLE_NAME}" (
                    "sequence_number" INTEGER PRIMARY KEY AUTOINCREMENT,
                    "environment_id" TEXT NOT NULL,
                    "user_id" TEXT NOT NULL,
                    "session_id" TEXT NOT NULL,
                    "payload" BLOB NOT NULL,
                    FOREIGN KEY ("environment_id", "user_id", "session_id")
                        REFERENCES "sessions"(
                                "environment_id",
                                "user_id",
                                "session_id"
                            )
                            ON DELETE CASCADE
                            ON UPDATE NO ACTION
                );
                """.trimIndent()
        )
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            db.execSQL("PRAGMA foreign_keys=ON;")
        }
    }

    override fun onUpgrade(database: SQLiteDatabase, p1: Int, p2: Int) {
        Logger2.log(6, null, "Heap DB onUpgrade is not supported.", null)
    }
}
