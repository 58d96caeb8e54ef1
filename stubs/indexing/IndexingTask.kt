// Stand-in for Cloud Firestore's local store steps run in a transaction (renamed): kind 3 configures the field indexes.
package indexing

import client.StoreClient

class IndexingTask(private val kind: Int, private val localStore: StoreClient.LocalStore, private val indexes: List<*>) : Runnable {
    override fun run() {
        when (kind) {
            3 -> localStore.fieldIndexes = indexes
            else -> throw IllegalStateException("No indexing step of kind $kind")
        }
    }
}
