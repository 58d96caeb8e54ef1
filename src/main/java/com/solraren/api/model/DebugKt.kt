/*
 * Bridges this package's LogChannel to the logging library's LogPrinter, turning each LogLevel2
 * into a LogLevel as a log passes through.
 */
@file:JvmName("DebugKt")

package com.solraren.api.model

import com.solraren.api.contract.LogChannel
import logging.LogPrinter

internal fun logging.LogLevel2.toCsq(): LogLevel {
    // Maps by name; any other LogLevel2 value becomes NONE.
    return when (this) {
        logging.LogLevel2.NONE -> LogLevel.NONE
        logging.LogLevel2.ERROR -> LogLevel.ERROR
        logging.LogLevel2.WARN -> LogLevel.WARN
        logging.LogLevel2.INFO -> LogLevel.INFO
        logging.LogLevel2.DEBUG -> LogLevel.DEBUG
        logging.LogLevel2.TRACE -> LogLevel.TRACE
        else -> LogLevel.NONE
    }
}

internal fun LogChannel.toLegacy(): LogPrinter {
    return object : LogPrinter {
        override fun printLog(
            logLevel: logging.LogLevel2,
            message: String,
            tag: String?,
            throwable: Throwable?,
        ) {
            // Forwards the message, tag and throwable unchanged to the wrapped channel.
            this@toLegacy.printLog(logLevel.toCsq(), message, tag, throwable)
        }
    }
}
