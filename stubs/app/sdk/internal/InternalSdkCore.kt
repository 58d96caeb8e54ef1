// Stand-in for Datadog's internal SDK core (renamed): its logger.
package app.sdk.internal

import logger.InternalLogger

open class InternalSdkCore(@JvmField val logger: InternalLogger = InternalLogger.UNBOUND) : sdk.CoreHandle
