@file:JvmName("DebugKt")

package com.solraren.api.model

import com.solraren.api.contract.LogChannel
import logging.LogPrinter

/**
 * This maps level for level. Any value outside the six listed ones falls back to NONE.
 */
internal fun com.solraren.api.model.LogLevel.toCsq(): LogLevel {
    return when (this) {
        com.solraren.api.model.LogLevel.NONE -> LogLevel.NONE
        com.solraren.api.model.LogLevel.ERROR -> LogLevel.ERROR
        com.solraren.api.model.LogLevel.WARN -> LogLevel.WARN
        com.solraren.api.model.LogLevel.INFO -> LogLevel.INFO
        com.solraren.api.model.LogLevel.DEBUG -> LogLevel.DEBUG
        com.solraren.api.model.LogLevel.TRACE -> LogLevel.TRACE
        else -> LogLevel.NONE
    }
}

/**
 * This adapts a public LogChannel to the LogPrinter that Heap expects. Each call converts the
 * level and forwards the message, tag and throwable unchanged.
 */
internal fun LogChannel.toLegacy(): LogPrinter {
    return object : LogPrinter {
        override fun printLog(
            logLevel: com.solraren.api.model.LogLevel,
            message: String,
            tag: String?,
            throwable: Throwable?,
        ) {
            this@toLegacy.printLog(logLevel.toCsq(), message, tag, throwable)
        }
    }
}
