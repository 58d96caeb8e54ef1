// Stand-in for Cloud Firestore's local store (renamed; Firestore's work is a server's and its client's cache): the targets and their records, the document references each target holds, the loaded bundles and documents, and its persistence's transactions.
package local

import android.util.SparseArray
import bundle.BundleMetadata
import collection.SortedKeySet
import org.json.JSONObject
import java.util.function.Supplier

class ValueHolder {
    @JvmField val targetDataById = SparseArray<TargetRecord>()
    @JvmField val references = ReferenceSet()
    @JvmField val persistence = Persistence()
    @JvmField val targetCache = TargetCache()
    @JvmField val bundles = HashMap<String, BundleMetadata>()
    @JvmField val documents = LinkedHashMap<String, JSONObject>()

    /** Keeps a bundle's metadata, so a later load of the same bundle or an older one is skipped. */
    fun saveBundle(metadata: BundleMetadata) {
        bundles[metadata.bundleId] = metadata
    }

    companion object {
        /**
         * Whether a target's new record is written to the target cache: never without a resume
         * token; always when the old one had none, when five minutes of snapshot versions passed,
         * or when a remote change touched the target.
         */
        @JvmStatic
        fun shouldPersist(old: TargetRecord, new: TargetRecord, change: Any?): Boolean {
            if (new.resumeToken.isEmpty()) return false
            if (old.resumeToken.isEmpty()) return true
            if (new.snapshotVersion - old.snapshotVersion >= 300_000_000L) return true
            return change != null
        }
    }
}

/** The document keys each target holds, indexed by key and by target. */
class ReferenceSet {
    @JvmField var byKey = SortedKeySet<DocumentReference>(compareBy({ it.key }, { it.targetId }))
    @JvmField var byTarget = SortedKeySet<DocumentReference>(compareBy({ it.targetId }, { it.key }))
}

data class DocumentReference(@JvmField val key: String, @JvmField val targetId: Int)

/** What a view's change did to a target's documents; [fromCache] when no server snapshot backs it. */
class LocalViewChanges(@JvmField val targetId: Int, @JvmField val fromCache: Boolean, @JvmField val added: List<String>, @JvmField val removed: List<String>)

class TargetRecord(
    @JvmField val target: Any?,
    @JvmField val targetId: Int,
    @JvmField val sequenceNumber: Long,
    @JvmField val purpose: Any?,
    @JvmField val snapshotVersion: Long,
    @JvmField val lastLimboFreeSnapshotVersion: Long,
    @JvmField val resumeToken: ByteArray,
    @JvmField val expectedCount: Int?,
)

class TargetCache {
    @JvmField val records = HashMap<Int, TargetRecord>()

    fun update(record: TargetRecord) {
        records[record.targetId] = record
    }
}

/** Runs each transaction at once; its reference sink hears the keys that lost a reference. */
class Persistence {
    private val sink = ReferenceSink()

    fun currentSink(): ReferenceSink = sink

    fun runTransaction(name: String, work: Runnable) = work.run()

    fun runTransactionForResult(name: String, work: Supplier<*>): Any? = work.get()
}

class ReferenceSink {
    @JvmField val orphaned = LinkedHashSet<String>()

    fun removeReference(key: String) {
        orphaned.add(key)
    }
}

/** Whether the store already holds this bundle, or a newer one under its id. */
class NewerBundleCheck(private val store: ValueHolder, private val metadata: BundleMetadata) : Supplier<Boolean> {
    override fun get(): Boolean {
        val saved = store.bundles[metadata.bundleId] ?: return false
        return saved.createTime >= metadata.createTime
    }
}
