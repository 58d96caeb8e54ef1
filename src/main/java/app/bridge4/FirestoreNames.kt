package app.bridge4

import firebasecore.FlutterFireError
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/** cloud_firestore's plugin state and pigeon types under the names app/bridge4's handlers use. */
typealias FirestorePlugin = firestoreplugin.FirestorePlugin

typealias ListReply = pigeon.ListReply

object FirestoreMessages {
    /** The call's app ([appName, databaseURL], the codec's type 128). */
    typealias FirestoreRequest = pigeon.Messages.AppInfo

    /** A document read's request: its path, read source and server-timestamp behavior. */
    class FirestoreQuery(@JvmField val path: String, @JvmField val source: String?, @JvmField val serverTimestampBehavior: String?)
}

typealias DocumentReply = pigeon.ListReply

typealias PigeonReply = pigeon.ListReply

/**
 * transactionGet(app, transactionId, path): reads the document in the transaction's current
 * attempt (so its commit checks it is unchanged) and replies with its snapshot.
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
            val document = plugin.getFirestore(app).document(path)
            val transaction = plugin.transactions[transactionId]
                ?: throw FlutterFireError("firebase_firestore", "No transaction is running with id $transactionId", mapOf("code" to "not-found"))
            reply.success(FlutterFirebaseFirestorePlugin.document(transaction.get(document)))
        } catch (error: Exception) {
            reply.error(error)
        }
    }
}
