// Stand-in for Cloud Firestore's local store (renamed; Firestore's work is a server's): the document cache,
// the targets and their key index, the queries' caches, and the reference-listener contract of its garbage collection.
package app.store

import app.documents.DocumentKey
import app.query.ReferenceFilter

interface ReferenceListener {
    fun getExpiry(): Long

    fun enqueue(key: DocumentKey)

    fun reset()

    fun addPending(key: DocumentKey)

    fun removePending(key: DocumentKey)

    fun onTransactionCommitted()

    fun setFilter(filter: ReferenceFilter)

    fun toggle(key: DocumentKey)

    fun restore(target: TargetData)
}

class TargetData(@JvmField val targetId: Int, @JvmField val target: Any)

fun interface QueryCache {
    fun hasReference(key: DocumentKey): Boolean
}

class Store {
    @JvmField
    val cache = HashSet<DocumentKey>()

    @JvmField
    val targets = Targets()

    @JvmField
    val queries = HashMap<Any, QueryCache>()

    class Targets {
        @JvmField
        val index = KeyIndex()

        @JvmField
        val targetsById = HashMap<Any, TargetData>()
    }

    /** Which keys each target holds. */
    class KeyIndex {
        private val byTarget = HashMap<Int, MutableSet<DocumentKey>>()

        fun add(targetId: Int, key: DocumentKey) {
            byTarget.getOrPut(targetId) { LinkedHashSet() }.add(key)
        }

        fun containsKey(key: DocumentKey): Boolean = byTarget.values.any { key in it }

        fun keysFor(targetId: Int): Iterable<Any?> = byTarget[targetId]?.toList() ?: emptyList()

        fun removeTarget(targetId: Int) {
            byTarget.remove(targetId)
        }
    }
}
