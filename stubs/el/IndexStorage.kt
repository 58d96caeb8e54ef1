// Stand-in for Firestore's local store as its index backfiller reaches it (renamed; Firestore is a server's): the remote document cache, the overlays of pending writes, the field indexes built from them and each collection group's index offset, all kept in memory.
package el

import fl.BackfillOffset
import fl.DocumentRecord
import fl.Key
import gl.Entry
import gl.IndexedEntry
import java.util.SortedMap
import java.util.TreeMap

/** The backfiller: the local store it indexes (through its index and documents holders) and its per-run document budget. */
class BackfillHolder(@JvmField val indexHolder: StoreHolder, @JvmField val documentsHolder: StoreHolder, @JvmField val maxDocumentsToProcess: Int) {
    /** The persistence its passes run in, one transaction at a time. */
    @JvmField val persistence = Persistence()

    class Persistence {
        @Synchronized fun <T> runTransaction(action: String, body: il.CountSupplier<T>): T = body.get()
    }
}

/** A supplier of the local store. */
class StoreHolder(@JvmField val targetPool: Any)

class IndexStorage {
    @JvmField val collectionSource = IndexManager()
    @JvmField val documentsView = LocalDocumentsView()
}

/** The documents of a backfill pass, by key. */
class DocumentMap(private val documents: SortedMap<Key, DocumentRecord>) {
    fun iterator(): MutableIterator<MutableMap.MutableEntry<Key, DocumentRecord>> = documents.entries.iterator()

    fun size(): Int = documents.size
}

class IndexResult(@JvmField val batchId: Int, @JvmField val documents: DocumentMap) {
    companion object {
        @JvmStatic
        fun of(batchId: Int, documents: DocumentMap) = IndexResult(batchId, documents)
    }
}

/** The collection groups to index, in turn, their offsets, and the index entries (collection group, field, value -> keys). */
class IndexManager {
    private val groups = ArrayDeque<String>()
    private val offsets = HashMap<String, BackfillOffset>()
    @JvmField val entries = HashMap<Key, Map<String, Any?>>()

    fun addCollectionGroup(group: String) {
        if (group !in groups) groups.addLast(group)
    }

    /** The group whose index is the least recently updated; it goes to the back of the line. */
    fun nextCollectionGroup(): String? = groups.removeFirstOrNull()?.also { groups.addLast(it) }

    fun getOffset(group: String): BackfillOffset = offsets[group] ?: BackfillOffset.NONE

    fun updateOffset(group: String, offset: BackfillOffset) {
        offsets[group] = offset
    }

    fun updateIndexEntries(documents: DocumentMap) {
        val iterator = documents.iterator()
        while (iterator.hasNext()) {
            val (key, document) = iterator.next()
            if (document.data == null) entries.remove(key) else entries[key] = document.data
        }
    }
}

/** The remote documents and the overlays of pending writes, as local views read them. */
class LocalDocumentsView {
    @JvmField val documentCache = RemoteDocumentCache()
    @JvmField val overlayCache = OverlayCache()

    /** Overlays not given yet are read from the cache. */
    fun populateOverlays(keys: Set<Key>, overlays: Map<Key, Entry>) {
        for (key in keys) overlayCache.overlays[key]?.let { (overlays as MutableMap<Key, Entry>).putIfAbsent(key, it) }
    }

    /** Each document as the app sees it: the cached fields with its overlay's write applied. */
    fun computeViews(documents: Map<Key, DocumentRecord>, overlays: Map<Key, Entry>, existenceStateChanged: Set<Key>): DocumentMap {
        val views = TreeMap<Key, DocumentRecord>()
        for ((key, document) in documents) {
            val overlay = overlays[key]?.mutation()
            views[key] = when {
                overlay == null -> document
                overlay is IndexedEntry -> DocumentRecord(key, document.readTime, (document.data ?: emptyMap()) + overlay.fields)
                else -> DocumentRecord(key, document.readTime, overlay.fields)
            }
        }
        return DocumentMap(views)
    }
}

class RemoteDocumentCache {
    @JvmField val documents = TreeMap<Key, DocumentRecord>()

    fun get(key: Key): DocumentRecord = documents[key] ?: DocumentRecord.invalid(key)

    /** A collection group's documents past the offset, in (read time, key) order, at most count. */
    fun getAll(group: String, offset: BackfillOffset, count: Int): MutableMap<Key, DocumentRecord> =
        documents.values.filter { it.key.path.substringBeforeLast('/').substringAfterLast('/') == group }
            .filter { fl.OffsetSupport.Factory.fromDocument(it) > offset }
            .sortedWith(compareBy({ it.readTime }, { it.key }))
            .take(count)
            .associateByTo(HashMap()) { it.key }
}

class OverlayCache {
    @JvmField val overlays = HashMap<Key, Entry>()

    /** A collection group's overlays from batches after the given one, whole batches, about count of them. */
    fun getOverlays(sinceBatchId: Int, count: Int, group: String): MutableMap<Key, Entry> {
        val result = HashMap<Key, Entry>()
        overlays.values.filter { it.largestBatchId() > sinceBatchId && it.mutation().key.path.substringBeforeLast('/').substringAfterLast('/') == group }
            .groupBy { it.largestBatchId() }.toSortedMap().values
            .forEach { batch -> if (result.size < count) batch.forEach { result[it.mutation().key] = it } }
        return result
    }
}
