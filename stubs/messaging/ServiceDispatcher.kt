// Stand-in for Firebase Cloud Messaging's hand-over of a message intent to the app's messaging service (renamed): the service handles it on its own thread; the work ends when the service is done, or anyway once it has taken too long (lifecycle/f_2 kind 3).
package messaging

import android.content.Intent
import androidx.camera.lifecycle.f_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ServiceDispatcher(private val service: (Intent) -> Unit, @JvmField var timeoutMillis: Long = 20_000L) {
    /** One intent handed to the service, and the work's end. */
    class PendingIntentWork(@JvmField val intent: Intent) {
        @JvmField val completion = TaskCompletionSource<Void?>()
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val timer = Executors.newSingleThreadScheduledExecutor()

    fun sendIntent(intent: Intent): Task<Void?> {
        val work = PendingIntentWork(intent)
        // the tree's timeout step (lifecycle/f_2 kind 3) ends the work if the service is still at it
        val timeout = timer.schedule(f_2(work, 3), timeoutMillis, TimeUnit.MILLISECONDS)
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
