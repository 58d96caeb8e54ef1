package logging

/**
 * Abstraction to decouple the logger from Android Log class.
 *
 * An [LogPrinter] gets notified every time there's a new log message.
 *
 * Implement this if you want to customize the format of the messages.
 *
 *
 */
interface LogPrinter {

    /**
     * Called for every log message.
     *
     * @param logLevel One of the following: [LogLevel2.ERROR], [LogLevel2.WARN],
     * [LogLevel2.INFO], [LogLevel2.DEBUG], [LogLevel2.TRACE]
     * @param message The message you would like logged.
     */
    fun printLog(logLevel: LogLevel2, message: String, tag: String?, throwable: Throwable?)
}
