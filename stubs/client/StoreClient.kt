// Stand-in for Cloud Firestore's client (renamed; its work is a server's): its local store, whose persistence runs transactions and keeps the configured field indexes.
package client

class StoreClient {
    @JvmField val localStore = LocalStore()

    class LocalStore {
        @JvmField val persistence = storage.ValueHolder.Database()
        @JvmField var fieldIndexes: List<*> = emptyList<Any>()
    }
}
