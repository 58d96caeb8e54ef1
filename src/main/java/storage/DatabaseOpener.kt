package storage

import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.CountDownLatch

/** What opens its database on its own thread (app/worker/DelegatingRunnable kind 3): that thread, the database, and the latch that releases the threads waiting for it. */
interface DatabaseOpener {
    var openingThread: Thread?

    val openLatch: CountDownLatch

    fun openDatabase(): SQLiteDatabase
}
