// Stand-in for Firebase Cloud Messaging's hand-over of a message intent to the app's messaging service (renamed): the service handles it on its own thread; the work ends when the service is done, or anyway once it has taken too long.
package messaging

import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ServiceDispatcher(private val service: (Intent) -> Unit, private val timeoutMillis: Long = 20_000L) {
    /** One intent handed to the service, and the work's end. */
    class PendingIntentWork(@JvmField val intent: Intent) {
        @JvmField val completion = TaskCompletionSource<Void?>()
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val timer = Executors.newSingleThreadScheduledExecutor()

    fun sendIntent(intent: Intent): Task<Void?> {
        val work = PendingIntentWork(intent)
        val timeout = timer.schedule({
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + work.intent.action + " finishing.")
            work.completion.trySetResult(null)
        }, timeoutMillis, TimeUnit.MILLISECONDS)
        executor.execute {
            try {
                service(intent)
            } finally {
                timeout.cancel(false)
                work.completion.trySetResult(null)
            }
        }
        return work.completion.task
    }
}
