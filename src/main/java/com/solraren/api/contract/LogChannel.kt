package com.solraren.api.contract

import com.solraren.api.model.LogLevel

/**
 * Defines the interface for redirecting SDK logs to a custom output.
 */
interface LogChannel {
    /**
     * Redirects the SDK logs to the designated log channel.
     *
     * @param logLevel Defines the level of the log message.
     * @param message The log message.
     * @param tag Sets the tag name for the log.
     * @param throwable The throwable caught.
     */
    fun printLog(
        logLevel: LogLevel,
        message: String,
        tag: String?,
        throwable: Throwable?,
    )
}
