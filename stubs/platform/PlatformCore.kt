// Stand-in for Datadog's core feature (renamed): its internal logger and the clocks the NTP sync installs.
package platform

import logger.InternalLogger

class PlatformCore(@JvmField val logger: InternalLogger = InternalLogger.UNBOUND) {
    @JvmField var timeHolder: core.ClockHolder? = null
    @JvmField var trustedClock: clock.TrustedClock? = null
}
