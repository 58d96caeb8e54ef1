// Stand-in for Cloud Firestore's index backfiller scheduler (renamed; Firestore is a server's): the backfiller it runs and the queue that runs it again after a delay.
package local

import el.BackfillHolder
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import util.FirestoreSettings

object IndexBackfill {
    /** Between two backfill passes, in milliseconds. */
    @JvmField val scheduleDelay = 60_000L

    class Scheduler(@JvmField val `this$0`: BackfillHolder) {
        @JvmField val queue = DelayedQueue()
        @JvmField var task: ScheduledFuture<*>? = null
    }

    class DelayedQueue {
        private val executor = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "firestore-backfill").apply { isDaemon = true } }

        fun schedule(kind: FirestoreSettings.DelayKind, delayMillis: Long, task: Runnable): ScheduledFuture<*> =
            executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }
}
