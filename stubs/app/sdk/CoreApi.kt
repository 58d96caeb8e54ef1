// Stand-in for Datadog's SDK core API (renamed): takes the RUM anonymous id.
package app.sdk

import java.util.UUID

interface CoreApi {
    fun setAnonymousId(id: UUID?)
}
