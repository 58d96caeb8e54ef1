package logging

/**
 * Log levels from quietest to most verbose; a message prints when the logger's level is at or above
 * its own.
 */
enum class LogLevel2 {
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
}

typealias LogLevel = LogLevel2
