/*
 * Groups the session, pageview and source library protobufs with a runtime bridge, the pageview
 * properties and user info. The companion supplies a default built from protobuf default instances
 * and empty properties.
 */
package app.pageview

import io.heap.core.common.proto.*
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo

data class Pageview(
    val sessionInfo: SessionInfo,
    val pageviewInfo: PageviewInfo,
    val sourceLibrary: LibraryInfo?,
    val bridge: RuntimeBridge?,
    val properties: PageviewProperties,
    val userInfo: Any?
) {

    companion object {
        /**
         * Held as a Lazy, so callers read .value; the default is built once, on first access, with
         * null library, bridge and user info.
         */
        val defaultPageview = lazy {
            Pageview(
                SessionInfo.getDefaultInstance(),
                PageviewInfo.getDefaultInstance(),
                null,
                null,
                PageviewProperties.EMPTY,
                null
            )
        }
    }
}
