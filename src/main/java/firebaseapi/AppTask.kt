package firebaseapi

import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/** A cloud_firestore call on the app alone, run on the plugin's pool: kind 0 clears the app's persisted documents; the reply is null. */
class AppTask(private val kind: Int, private val app: FirebaseMessages.AppDescriptor?, private val reply: AppResultReply) : Runnable {
    override fun run() {
        try {
            val firestore = FlutterFirebaseFirestorePlugin.getFirestore(app!!)
            when (kind) {
                0 -> FlutterFirebaseFirestorePlugin.await(firestore.clearPersistence())
                else -> throw IllegalArgumentException("AppTask kind $kind")
            }
            reply.success(null)
        } catch (e: Exception) {
            reply.error(e)
        }
    }
}
