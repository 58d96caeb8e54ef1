package androidx.camera.core.impl

import com.google.firebase.firestore.FirebaseFirestore
import firestore.FirestoreInstances
import firestore.PigeonApi
import firestore.ReplyResult
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/**
 * cloud_firestore's writeBatchCommit, run on the FlutterFire pool (camera2/pipe/a_2 hands it the
 * call, kind 1): the writes ({type: set|update|delete, path, data}) commit together on the app's
 * Firestore, or none do; the reply is null, or the failure.
 */
class k_2(private val app: PigeonApi.AppHandle, private val values: List<Any?>, private val result: ReplyResult, private val kind: Int) : Runnable {
    override fun run() {
        try {
            val firestore: FirebaseFirestore = FirestoreInstances.forApp(app)
            val batch = firestore.batch()
            for (write in values) {
                write as Map<*, *>
                val document = firestore.document(write["path"] as String)
                @Suppress("UNCHECKED_CAST")
                val data = write["data"] as Map<String, Any>?
                when (write["type"]) {
                    "set" -> batch.set(document, data!!)
                    "update" -> batch.update(document, data!!)
                    "delete" -> batch.delete(document)
                    else -> throw IllegalArgumentException("Unknown write type: " + write["type"])
                }
            }
            FlutterFirebaseFirestorePlugin.await(batch.commit())
            result.success(null)
        } catch (e: Exception) {
            result.error(e)
        }
    }
}
