package pigeon.tasks

import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import pigeon.GeneratedMessages
import pigeon.ListReplyResult

/** A cloud_firestore document call on the plugin's pool: kind 1 is documentReferenceUpdate (the document must exist); the reply is null. */
class ApiCallTask(
    private val app: GeneratedMessages.UserMessage?,
    private val request: GeneratedMessages.AppMessage?,
    private val reply: ListReplyResult,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            val document = FlutterFirebaseFirestorePlugin.getFirestore(app!!).document(request!!.path)
            when (kind) {
                1 -> FlutterFirebaseFirestorePlugin.await(document.update(request.data))
                else -> throw IllegalArgumentException("ApiCallTask kind $kind")
            }
            reply.success(null)
        } catch (e: Exception) {
            reply.error(e)
        }
    }
}
