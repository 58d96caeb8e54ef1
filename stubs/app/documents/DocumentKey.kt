// Stand-in for Cloud Firestore's document key and snapshot version (renamed; Firestore's work is a server's).
package app.documents

data class DocumentKey(val path: String)

class Version private constructor(@JvmField val micros: Long) {
    companion object {
        @JvmField
        val NONE = Version(0)
    }
}
