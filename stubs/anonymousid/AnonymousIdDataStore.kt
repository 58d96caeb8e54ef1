// Stand-in for Datadog's data store (renamed): reads and writes the anonymous id's file on its executor through the tree's runnables.
package anonymousid

import androidx.camera.camera2.impl.RunnableTask
import androidx.camera.video.SessionTaskRunnable
import app.core.support.SessionMetadata
import app.listeners.SessionCallback
import app.monitoring.TaskResultAdapter
import com.braintreepayments.api.aa_2
import identity.AnonymousIdReader
import java.util.UUID
import java.util.concurrent.Executor

class AnonymousIdDataStore(
    @JvmField val store: AnonymousIdFileStore,
    @JvmField val executor: Executor
) : SessionCallback {
    private val reader = AnonymousIdReader(store)

    /** Writes the id through the tree's writer (video/SessionTaskRunnable's last kind). */
    override fun onSessionStarted(sessionID: UUID, sessionMetadata: SessionMetadata) {
        executor.execute(SessionTaskRunnable(reader, sessionID, sessionMetadata, 4))
    }

    /** Removes the stored id. */
    override fun onSessionEnded() {
        executor.execute { store.fileResolver.resolveFile(store.location, store.scope, "anonymous_id_key").delete() }
    }

    /** Reads the stored id and hands it (or null) to the callback. */
    override fun onPaymentResult(paymentMethod: TaskResultAdapter?, result: aa_2?) {
        executor.execute(RunnableTask(reader, result, paymentMethod, 2))
    }

    /** Removes everything stored in this scope. */
    override fun onCancel() {
        executor.execute { java.io.File(store.location, store.scope).deleteRecursively() }
    }
}
