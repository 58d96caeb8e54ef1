package app.bridge4

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin

/** cloud_firestore's queryGet arguments under the names the merged handler reads: the app, the query's parameters and the get options. */
object PigeonMessages {
    class PigeonApp(@JvmField val appName: String)

    /** {where: [[field, op, value]], orderBy: [[field, descending]], limit}, as the plugin's querySnapshot takes them. */
    class PigeonOptions(@JvmField val parameters: Map<String, Any?>)

    /** Where the documents come from: "server", "cache" or the default. */
    class PigeonTarget(@JvmField val source: String?)
}

/** The query's result, replied to Dart as pigeon's list. */
typealias ReplyCollector = pigeon.ListReply

/** cloud_firestore's queryGet run off the main thread: the query's documents, or the error. */
class BackgroundTask(
    private val options: PigeonMessages.PigeonTarget?,
    private val app: PigeonMessages.PigeonApp?,
    private val path: String?,
    private val isCollectionGroup: Boolean?,
    private val parameters: PigeonMessages.PigeonOptions?,
    private val result: ReplyCollector,
) : Runnable {
    override fun run() {
        try {
            val db = FirebaseFirestore.getInstance(FirebaseApp.getInstance(app!!.appName))
            val source = when (options?.source) {
                "server" -> Source.SERVER
                "cache" -> Source.CACHE
                else -> Source.DEFAULT
            }
            val snapshot = Tasks.await(FlutterFirebaseFirestorePlugin.query(db, path!!, parameters?.parameters, isCollectionGroup == true).get(source))
            result.success(mapOf("documents" to snapshot.documents.map(FlutterFirebaseFirestorePlugin::document)))
        } catch (e: Exception) {
            result.error(e)
        }
    }
}
