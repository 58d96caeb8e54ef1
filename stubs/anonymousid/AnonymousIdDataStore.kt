// Stand-in for Datadog's data store (renamed): reads and writes the anonymous id's file on its executor through the tree's runnables.
package anonymousid

import androidx.camera.camera2.impl.RunnableTask
import app.core.support.SessionMetadata
import app.listeners.SessionCallback
import app.monitoring.TaskResultAdapter
import com.braintreepayments.api.aa_2
import identity.AnonymousIdReader
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.Executor

class AnonymousIdDataStore(
    @JvmField val store: AnonymousIdFileStore,
    @JvmField val executor: Executor
) : SessionCallback {
    private val reader = AnonymousIdReader(store)

    /**
     * Writes the id: a version block (type 0, the int 0) and a data block (type 1, the encoded id), each a
     * 2-byte type, a 4-byte length and the bytes. (The tree's writer, video/SessionTaskRunnable, is still in pending/.)
     */
    override fun onSessionStarted(sessionID: UUID, sessionMetadata: SessionMetadata) {
        executor.execute {
            val file = store.fileResolver.resolveFile(store.location, store.scope, "anonymous_id_key")
            val out = java.io.ByteArrayOutputStream()
            val blocks = listOf(ByteBuffer.allocate(4).putInt(0).array(), sessionMetadata.encode(sessionID).toByteArray())
            blocks.forEachIndexed { type, data ->
                out.write(ByteBuffer.allocate(6 + data.size).putShort(type.toShort()).putInt(data.size).put(data).array())
            }
            file.parentFile?.mkdirs()
            file.writeBytes(out.toByteArray())
        }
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
