// Stand-ins for Firestore's local store values (renamed; Firestore is a server's, its local store here keeps what it is given): a document key, a cached document, an index offset.
package fl

/** A document's path, ordered by path. */
data class Key(@JvmField val path: String) : Comparable<Key> {
    override fun compareTo(other: Key): Int = path.compareTo(other.path)
}

/** A document as the remote document cache keeps it: its key, the version it was read at, its fields (null when invalid). */
class DocumentRecord(@JvmField val key: Key, @JvmField val readTime: Long, @JvmField val data: Map<String, Any?>?) {
    companion object {
        @JvmStatic
        fun invalid(key: Key) = DocumentRecord(key, 0, null)
    }
}

/** How far a collection group's indexes are built: the last document read and the last mutation batch applied. */
class BackfillOffset(@JvmField val readTime: Long, @JvmField val documentKey: Key, @JvmField val largestBatchId: Int) : Comparable<BackfillOffset> {
    override fun compareTo(other: BackfillOffset): Int =
        compareValuesBy(this, other, { it.readTime }, { it.documentKey }, { it.largestBatchId })

    override fun toString() = "IndexOffset(readTime=$readTime, documentKey=${documentKey.path}, largestBatchId=$largestBatchId)"

    companion object {
        @JvmField
        val NONE = BackfillOffset(0, Key(""), -1)
    }
}

object OffsetSupport {
    object Factory {
        /** The offset just past a document read at its version. */
        @JvmStatic
        fun fromDocument(document: DocumentRecord) = BackfillOffset(document.readTime, document.key, -1)
    }
}
