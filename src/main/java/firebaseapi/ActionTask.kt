package firebaseapi

import com.google.firebase.firestore.FirebaseFirestore
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import pigeon.ListReply
import pigeon.Messages

/**
 * cloud_firestore's persistenceCacheIndexManagerRequest, run on the plugin's pool: the app's cache
 * index manager turns index auto-creation on or off or deletes all indexes; the reply is null.
 */
class ActionTask(
    private val app: Messages.AppInfo?,
    private val request: Messages.ActionKind,
    private val reply: ListReply,
    private val kind: Int
) : Runnable {
    override fun run() {
        try {
            val firestore: FirebaseFirestore = FlutterFirebaseFirestorePlugin.getFirestore(app!!)
            val manager = firestore.persistentCacheIndexManager
            when (request) {
                Messages.ActionKind.ENABLE_INDEX_AUTO_CREATION -> manager.enableIndexAutoCreation()
                Messages.ActionKind.DISABLE_INDEX_AUTO_CREATION -> manager.disableIndexAutoCreation()
                Messages.ActionKind.DELETE_ALL_INDEXES -> manager.deleteAllIndexes()
            }
            reply.success(null)
        } catch (e: Exception) {
            reply.error(e)
        }
    }
}
