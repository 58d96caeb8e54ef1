package androidx.camera.core.imagecapture

import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/**
 * A reply posted to the main thread, under its R8 name: kind 3 answers [result] with the error [cause].
 * Kind 1 is cloud_firestore's enableNetwork on the plugin's pool: the app [result] goes back online, [cause] replies null.
 */
class a0_2(@JvmField val kind: Int, @JvmField val result: Any?, @JvmField val cause: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val reply = cause as firebaseapi.AppReply
                try {
                    FlutterFirebaseFirestorePlugin.await(FlutterFirebaseFirestorePlugin.getFirestore(result as firebaseapi.FirebaseMessages.AppDescriptor).enableNetwork())
                    reply.success(null)
                } catch (e: Exception) {
                    reply.error(e)
                }
            }
            3 -> (result as MethodChannel.Result).error("exception", (cause as Throwable).message, null)
            else -> throw IllegalStateException("a0_2 kind $kind")
        }
    }
}
