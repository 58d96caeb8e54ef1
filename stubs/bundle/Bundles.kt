// Stand-in for Cloud Firestore's bundle reader and loader (renamed; Firestore's work is a server's and its client's local store): the bundle's length-prefixed JSON elements, its metadata, and the loader that puts its documents into the local store.
package bundle

import loading.LoadProgress
import local.ValueHolder
import org.json.JSONObject
import java.io.InputStream

/** Reads a bundle's elements one by one; [bytesRead] counts the bytes read since the metadata. */
class BundleReader(@JvmField val input: InputStream) {
    @JvmField var metadata: BundleMetadata? = null
    @JvmField var bytesRead = 0L

    /** The next element (a [BundleMetadata] or a [BundleElement]), or null at the bundle's end. */
    fun readNextElement(): Any? {
        val length = StringBuilder()
        while (true) {
            val c = input.read()
            if (c == -1) {
                if (length.isBlank()) return null
                throw fail("Reached the end of bundle when a length string is expected.")
            }
            if (c == '{'.code) break
            length.append(c.toChar())
        }
        val size = length.toString().trim().toInt()
        val json = ByteArray(size)
        json[0] = '{'.code.toByte()
        var at = 1
        while (at < size) {
            val n = input.read(json, at, size - at)
            if (n == -1) throw fail("Reached the end of bundle when more is expected.")
            at += n
        }
        bytesRead += length.length + size
        val element = JSONObject(String(json, Charsets.UTF_8))
        val meta = element.optJSONObject("metadata") ?: return BundleElement(element)
        return BundleMetadata(meta.optString("id"), meta.optInt("totalDocuments"), meta.optLong("totalBytes"), meta.optJSONObject("createTime")?.optLong("seconds") ?: 0L)
    }

    fun fail(message: String): IllegalArgumentException = IllegalArgumentException("Invalid bundle: $message")
}

class BundleMetadata(@JvmField val bundleId: String, @JvmField val totalDocuments: Int, @JvmField val totalBytes: Long, @JvmField val createTime: Long)

/** A bundle element other than the metadata: a named query, a document's metadata or a document. */
class BundleElement(@JvmField val json: JSONObject)

/** Puts a bundle's documents into the local store, counting the documents and bytes loaded. */
class BundleLoader(private val store: ValueHolder, private val metadata: BundleMetadata) {
    private val documents = LinkedHashMap<String, JSONObject>()
    private var bytesLoaded = 0L

    /** The progress after this element, or null when it holds no document. */
    fun addElement(element: Any, bytes: Long): LoadProgress? {
        bytesLoaded += bytes
        val document = (element as BundleElement).json.optJSONObject("document") ?: return null
        documents[document.getString("name")] = document
        return LoadProgress(documents.size, metadata.totalDocuments, bytesLoaded, metadata.totalBytes, null, LoadProgress.State.RUNNING)
    }

    /** Stores the documents read and answers them by name, as the changes to raise. */
    fun finish(): Map<String, JSONObject> {
        store.documents.putAll(documents)
        return documents
    }
}
