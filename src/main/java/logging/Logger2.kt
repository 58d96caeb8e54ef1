package logging

import kotlin.Function0

/**
 * Logger class that mimics Android logcat logging class.
 */
object Logger2 {

    /**
     * A call prints only when minLevel compares at or above its level, so the ordering of
     * LogLevel2 decides how verbose logging is.
     */
    var minLevel = LogLevel2.INFO
    /**
     * Assign another printer to send output somewhere other than logcat.
     */
    var printer: LogPrinter = AndroidLogPrinter(tag = "Tracker")


    /**
     * Logs a message string built lazily. Useful when the message string construction is expensive
     * and we don't want it to be wasted when logging is inhibited.
     *
     * @param messageProvider Provides a message string when necessary.
     */
    fun trace(messageProvider: Function0<String>) {
        // The provider is invoked only when TRACE passes the filter, so the cost of building the
        // message is skipped otherwise. No tag is passed.
        if (minLevel >= LogLevel2.TRACE) {
            trace(message = messageProvider.invoke())
        }
    }

    fun trace(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (minLevel >= LogLevel2.TRACE) {
            printer.printLog(LogLevel2.TRACE, message, tag, throwable)
        }
    }

    fun debug(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (minLevel >= LogLevel2.DEBUG) {
            printer.printLog(LogLevel2.DEBUG, message, tag, throwable)
        }
    }

    fun debug(messageProvider: Function0<String>, tag: String? = null) {
        // The message is built only when DEBUG passes, then checked again by the inner call.
        if (minLevel >= LogLevel2.DEBUG) {
            val message = messageProvider.invoke()
            debug(message, tag, throwable = null)
        }
    }

    fun info(message: String, tag: String? = null) {
        if (minLevel >= LogLevel2.INFO) {
            // info takes no throwable, so the printer always gets null here.
            printer.printLog(LogLevel2.INFO, message, tag, throwable = null)
        }
    }

    fun warn(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (minLevel >= LogLevel2.WARN) {
            printer.printLog(LogLevel2.WARN, message, tag, throwable)
        }
    }

    fun error(message: String, tag: String? = null, throwable: Throwable? = null) {
        if (minLevel >= LogLevel2.ERROR) {
            printer.printLog(LogLevel2.ERROR, message, tag, throwable)
        }
    }

    /**
     * The verbosity threshold under the name the upload and bridge code reads.
     */
    var logLevel: LogLevel2
        get() = minLevel
        set(value) {
            minLevel = value
        }

    // The decompiled call forms: the leading Int is the defaults mask of the tag and throwable.

    fun log(message: String) = info(message)

    fun log(mask: Int, tag: String?, message: String, throwable: Throwable?) = info(message, tag)

    fun log(mask: Int, message: Function0<String>) = info(message.invoke())

    fun logMessage(message: String, mask: Int, tag: String?, throwable: Throwable?) = warn(message, tag, throwable)

    fun logInternal(message: String, tag: String? = null, throwable: Throwable? = null) = debug(message, tag, throwable)

    fun logInternal(mask: Int, tag: String?, message: String, throwable: Throwable?) = debug(message, tag, throwable)

    fun d(message: String) = debug(message)

    fun info(mask: Int, tag: String?, message: String, throwable: Throwable?) = info(message, tag)

    fun warn(mask: Int, tag: String?, message: String, throwable: Throwable?) = warn(message, tag, throwable)

    fun warn(message: String, mask: Int, tag: String?, throwable: Throwable?) = warn(message, tag, throwable)

    fun error(mask: Int, throwable: Throwable?, message: String, tag: String?) = error(message, tag, throwable)
}
