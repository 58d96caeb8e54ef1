// Stand-in for Cloud Firestore's query engine, reference filter and listener subscription (renamed; Firestore's work is a server's).
package app.query

import app.documents.DocumentKey
import app.documents.Version

class QueryEngine

fun interface ReferenceFilter {
    fun contains(key: DocumentKey): Boolean
}

class Subscription(@JvmField val listener: Any?, @JvmField val version: Version, @JvmField val active: Boolean)
