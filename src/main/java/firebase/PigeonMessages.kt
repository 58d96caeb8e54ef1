package firebase

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.android.gms.tasks.Tasks

/** A cloud_firestore host call's pigeon arguments under the names the merged handlers read: the app and a document request. */
object PigeonMessages {
    class AppArgs(@JvmField val appName: String)

    class RequestArgs(@JvmField val path: String, @JvmField val data: Map<String, Any?>?)

    /** The app's Firestore. */
    @JvmStatic
    fun firestore(app: AppArgs): FirebaseFirestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance(app.appName))
}

/** The host call's result, replied to Dart as pigeon's list, under the names the merged handlers build it by. */
typealias TaskReply = pigeon.ListReply
typealias MessageReply = pigeon.ListReply

/** A cloud_firestore document call run off the main thread: kind 0 deletes the request's document; the reply is null or the error. */
class HostApiRunnable(private val request: Any?, private val app: Any?, private val result: TaskReply, private val kind: Int) : Runnable {
    override fun run() {
        try {
            val document = PigeonMessages.firestore(app as PigeonMessages.AppArgs).document((request as PigeonMessages.RequestArgs).path)
            when (kind) {
                0 -> Tasks.await(document.delete())
                else -> throw IllegalStateException("No call of kind $kind")
            }
            result.success(null)
        } catch (e: Exception) {
            result.error(e)
        }
    }
}
