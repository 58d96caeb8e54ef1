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
    internal fun toLegacy(): com.solraren.api.model.LogLevel {
        return when (this) {
            NONE -> com.solraren.api.model.LogLevel.NONE
            ERROR -> com.solraren.api.model.LogLevel.ERROR
            WARN -> com.solraren.api.model.LogLevel.WARN
            INFO -> com.solraren.api.model.LogLevel.INFO
            DEBUG -> com.solraren.api.model.LogLevel.DEBUG
            TRACE -> com.solraren.api.model.LogLevel.TRACE
        }
    }
}
