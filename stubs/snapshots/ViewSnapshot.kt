// Stand-in for Cloud Firestore's view snapshot (renamed; Firestore's work is a server's): a query's documents at one moment, and whether they came from the cache only.
package snapshots

import com.google.firebase.firestore.DocumentSnapshot

class ViewSnapshot(@JvmField val documents: List<DocumentSnapshot>, @JvmField val isFromCache: Boolean)
