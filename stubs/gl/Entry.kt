// Stand-ins for Firestore's overlays and mutations (renamed): a pending local write over a document, from a mutation batch.
package gl

import fl.Key

/** A local write of a document: a set, or a patch of some fields over the cached document (IndexedEntry). */
open class Mutation(@JvmField val key: Key, @JvmField val fields: Map<String, Any?>)

class IndexedEntry(key: Key, fields: Map<String, Any?>) : Mutation(key, fields)

/** A document's overlay: its mutation and the batch it came from. */
class Entry(private val mutation: Mutation, private val batchId: Int) {
    fun mutation(): Mutation = mutation

    fun largestBatchId(): Int = batchId
}
