/*
 * Default LogChannel that converts each level with toLegacy and writes through an
 * AndroidLogPrinter created with the tag "CSLIB".
 */
package com.solraren.api.model

import com.solraren.api.contract.LogChannel
import logging.AndroidLogPrinter

internal class DefaultLogChannel : LogChannel {

    private val legacyLogChannel = AndroidLogPrinter("CSLIB")

    override fun printLog(
        logLevel: LogLevel,
        message: String,
        tag: String?,
        throwable: Throwable?,
    ) {
        legacyLogChannel.printLog(logLevel.toLegacy(), message, tag, throwable)
    }
}
