// Stand-in for Datadog's internal logger (renamed): writes to logcat.
package logger

import android.util.Log

interface InternalLogger {
    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    enum class Target { USER, MAINTAINER, TELEMETRY }

    fun log(level: Level, target: Target, messageBuilder: () -> String, throwable: Throwable? = null)

    fun log(level: Level, targets: List<Target>, messageBuilder: () -> String, throwable: Throwable? = null) {
        targets.forEach { log(level, it, messageBuilder, throwable) }
    }

    /** The log call with its defaults (the decompiled `$default` form: throwable, once-only flag and mask). */
    object Defaults {
        @JvmStatic
        fun log(logger: InternalLogger, level: Level, target: Target, messageBuilder: () -> String, throwable: Throwable?, onlyOnce: Boolean, mask: Int) =
            logger.log(level, target, messageBuilder, throwable)
    }

    companion object {
        @JvmField
        val UNBOUND: InternalLogger = object : InternalLogger {
            override fun log(level: Level, target: Target, messageBuilder: () -> String, throwable: Throwable?) {
                Log.println(Log.VERBOSE + level.ordinal, "Datadog", messageBuilder())
            }
        }
    }
}
