package androidx.camera.core.impl.utils

import com.google.android.gms.tasks.Tasks
import firebase.MessageReply
import firebase.PigeonMessages

/** A merged runnable of the program (R8 name). Kind 2: a cloud_firestore document set from the request's data, replying null or the error. */
class c_2(private val app: Any?, private val request: Any?, private val result: MessageReply, private val kind: Int) : Runnable {
    override fun run() {
        try {
            val args = request as PigeonMessages.RequestArgs
            val document = PigeonMessages.firestore(app as PigeonMessages.AppArgs).document(args.path)
            when (kind) {
                2 -> Tasks.await(document.set(args.data ?: emptyMap(), false))
                else -> throw IllegalStateException("No task of kind $kind")
            }
            result.success(null)
        } catch (e: Exception) {
            result.error(e)
        }
    }
}
