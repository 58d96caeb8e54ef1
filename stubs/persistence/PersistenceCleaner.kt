// Stand-in for Cloud Firestore's persistence cleaner (its local store is in memory here): drops the stored documents of the Firestore that the persistence key names, unless it is running.
package persistence

import android.content.Context

object PersistenceCleaner {
    @JvmStatic
    fun clearPersistence(context: Context, databaseId: String, persistenceKey: String) =
        com.google.firebase.firestore.FirebaseFirestore.clearStore(persistenceKey)
}
