// Emarsys SDK stand-ins: its key-value store and one-value stores (shared preferences on a device), in memory.
package store

class KeyValueStore {
    @JvmField val values = HashMap<String, Any?>()
}

class ValueStore<T> {
    @JvmField var value: T? = null
}
