// Stand-in for Datadog's data-store serializer (renamed): writes a stored UUID as text.
package app.core.support

import java.util.UUID

interface SessionMetadata {
    fun encode(id: UUID): String
}

/** Datadog's merged serializer class (R8; its kind picks the job): kind 5 writes a UUID as its string form. */
class StoreCallback(@JvmField val kind: Int) : SessionMetadata {
    override fun encode(id: UUID): String = id.toString()
}
