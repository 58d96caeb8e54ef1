package com.solraren.api.model

/**
 * An enum describing the various log levels available to the SDK.
 */
public enum class LogLevel {

    /** Describes no log. */
    NONE,

    /** Describes an error log. */
    ERROR,

    /** Describes a warn log. */
    WARN,

    /** Describes an info log. */
    INFO,

    /** Describes a debug log. */
    DEBUG,

    /** Describes a trace log. */
    TRACE;

    /**
     * The when has no else branch, so adding a level to this enum fails to compile until it is
     * mapped here too.
     */
    internal fun toLegacy(): logging.LogLevel2 {
        return when (this) {
            NONE -> logging.LogLevel2.NONE
            ERROR -> logging.LogLevel2.ERROR
            WARN -> logging.LogLevel2.WARN
            INFO -> logging.LogLevel2.INFO
            DEBUG -> logging.LogLevel2.DEBUG
            TRACE -> logging.LogLevel2.TRACE
        }
    }
}
