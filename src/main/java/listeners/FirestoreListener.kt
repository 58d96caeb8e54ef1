package listeners

import androidx.camera.camera2.impl.n0_2
import com.google.android.gms.tasks.Task

/** A host call's void task handed to the pigeon callback its holder keeps (b_4). */
class FirestoreListener {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun complete(task: Task<Any?>, source: n0_2) =
            firestore.FirestoreListener.handleCompletion(task, source.b_4 as (Result<Any?>) -> Unit)
    }
}
