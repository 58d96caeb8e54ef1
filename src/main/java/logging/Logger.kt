package logging

/**
 * The SDK's short logging calls, printed through [Logger2]. The leading Int and the two nullable
 * arguments of the four-argument forms are the defaults mask and unset tag and throwable.
 */
object Logger {
    /** Crashlytics' logger, under the name its report sender reads. */
    @JvmField val DEFAULT = crashlytics.CrashlyticsLogger.instance

    fun log(message: String) = Logger2.info(message)

    fun log(message: String, mask: Int, tag: String?, throwable: Throwable?) = Logger2.warn(message, tag, throwable)

    fun log(mask: Int, tag: String?, message: String, throwable: Throwable?) = Logger2.info(message, tag)

    fun log(mask: Int, tag: String?, source: String?, message: String) = Logger2.info(message, source)

    fun logMessage(mask: Int, tag: String?, source: String?, message: String) = Logger2.debug(message, source)

    fun logMessage(mask: Int, message: String, throwable: Throwable?) = Logger2.info(message)

    fun logWarning(message: String, mask: Int, tag: String?, throwable: Throwable?) = Logger2.warn(message, tag, throwable)

    fun logw(message: String, tag: String?, throwable: Throwable?) = Logger2.warn(message, tag, throwable)

    fun logd(message: String) = Logger2.debug(message)

    fun logw(message: String) = Logger2.warn(message)

    fun info(message: String) = Logger2.info(message)

    fun warn(message: String) = Logger2.warn(message)

    fun warn(tag: String, format: String, vararg args: Any?) = Logger2.warn(String.format(format, *args), tag, null)

    fun e(message: String) = Logger2.error(message)

    fun v(message: String) = Logger2.trace(message)
}
