// Stand-in for Datadog's Kronos sync listener (renamed): logs each failed NTP request to the internal logger.
package ntp

import logger.InternalLogger

class DeviceClock(@JvmField val logger: InternalLogger) {
    fun onError(host: String, error: Throwable) {
        logger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER, { "NTP request to $host failed" }, error)
    }
}
