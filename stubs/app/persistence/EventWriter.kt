// Stand-in for Datadog's RUM event writer (renamed): what it writes with.
package app.persistence

import logger.InternalLogger

class EventWriter(
    @JvmField val eventMapper: Any?,
    @JvmField val deserializer: Any,
    @JvmField val logger: InternalLogger
)
