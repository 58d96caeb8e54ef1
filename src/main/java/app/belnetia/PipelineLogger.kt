package app.belnetia

import logging.Logger2

/**
 * Logger for bridge diagnostics that only writes messages while [enabled] is set.
 */
class PipelineLogger {
    /**
     * Off by default, so nothing is written until a caller sets it.
     */
    @JvmField
    var enabled: Boolean = false

    /**
     * Log diagnostic messages if enabled.
     */
    fun log(message: String, exception: Exception? = null) {
        if (enabled) {
            Logger2.debug(message, null, exception)
        }
    }

    /**
     * Same gate as log, but at warn level.
     */
    fun logWarning(message: String, exception: Throwable?) {
        if (enabled) {
            Logger2.warn(message, null, exception)
        }
    }
}
