package pigeon

import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/** A cloud_firestore document call on the plugin's pool: kind 0 is documentReferenceSet (the fields, merged or not); the reply is null. */
class ApiCallRunnable(
    private val app: GeneratedMessages.UserMessage?,
    private val request: GeneratedMessages.AppMessage?,
    private val reply: VoidListReplyResult,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            val document = FlutterFirebaseFirestorePlugin.getFirestore(app!!).document(request!!.path)
            when (kind) {
                0 -> FlutterFirebaseFirestorePlugin.await(document.set(request.data, request.merge))
                else -> throw IllegalArgumentException("ApiCallRunnable kind $kind")
            }
            reply.success(null)
        } catch (e: Exception) {
            reply.error(e)
        }
    }
}
