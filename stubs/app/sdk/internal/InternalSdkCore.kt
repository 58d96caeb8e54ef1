// Stand-in for Datadog's internal SDK core (renamed): its logger, and the RUM anonymous id it is given.
package app.sdk.internal

import logger.InternalLogger
import java.util.UUID

open class InternalSdkCore(@JvmField val logger: InternalLogger = InternalLogger.UNBOUND) : sdk.CoreHandle, app.sdk.CoreApi {
    @Volatile
    var anonymousId: UUID? = null
        private set

    override fun setAnonymousId(id: UUID?) {
        anonymousId = id
    }
}
