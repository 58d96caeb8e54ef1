package firestoreplugin

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Transaction
import java.util.concurrent.ConcurrentHashMap
import pigeon.Messages

/** cloud_firestore's plugin state: the Firestore instance of each Firebase app, with what the plugin keeps for it. */
object FirestorePlugin {
    @JvmField
    val instanceCache = HashMap<FirebaseFirestore, FirestoreExtension>()

    /** Each running transaction's current attempt, by transaction id. */
    @JvmField
    val transactions = ConcurrentHashMap<String, Transaction>()

    /** The Firestore instance of the call's app, remembered in the cache. */
    @JvmStatic
    fun getFirestore(app: Messages.AppInfo?): FirebaseFirestore {
        val firestore = FirebaseFirestore.getInstance(FirebaseApp.getInstance(app!!.appName!!))
        synchronized(instanceCache) {
            instanceCache.getOrPut(firestore) { FirestoreExtension(app.databaseURL) }
        }
        return firestore
    }
}

/** What the plugin keeps per Firestore instance: the database it was opened for. */
class FirestoreExtension(val databaseURL: String?)
