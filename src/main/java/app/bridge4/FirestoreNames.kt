package app.bridge4

import com.google.firebase.firestore.Source
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/** cloud_firestore's plugin state and pigeon types under the names app/bridge4's handlers use. */
typealias FirestorePlugin = firestoreplugin.FirestorePlugin

typealias ListReply = pigeon.ListReply

object FirestoreMessages {
    /** The call's app ([appName, databaseURL], the codec's type 128). */
    typealias FirestoreRequest = pigeon.Messages.AppInfo
}

/**
 * transactionGet(app, transactionId, path): reads the document for the transaction and replies
 * with its snapshot; a transaction reads what is committed.
 */
class ComposeNodeBuilder(
    private val plugin: FirestorePlugin,
    private val app: FirestoreMessages.FirestoreRequest,
    private val path: String,
    private val transactionId: String,
    private val reply: ListReply,
) : Runnable {
    override fun run() {
        try {
            val snapshot = FlutterFirebaseFirestorePlugin.await(plugin.getFirestore(app).document(path).get(Source.DEFAULT))
            reply.success(FlutterFirebaseFirestorePlugin.document(snapshot))
        } catch (error: Exception) {
            reply.error(error)
        }
    }
}
