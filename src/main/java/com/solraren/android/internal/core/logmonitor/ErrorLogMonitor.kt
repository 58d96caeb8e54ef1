/*
 * Handles the SDK's own errors and warnings: each is logged, then counted as a telemetry custom
 * event.
 */
package com.solraren.android.internal.core.logmonitor

import com.solraren.android.core.communication.error.LogMonitor
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.core.telemetry.Telemetry

/**
 * Logs the SDK's own errors and warnings and counts them in telemetry.
 */
object ErrorLogMonitor : LogMonitor {
    private val logger = Logger("LogMonitor")

    override fun error(message: String, exceptionName: String, exceptionReason: String, exceptionStacktrace: String) {
        logger.e("$message: $exceptionName $exceptionReason")
        // Only the message and exception name reach telemetry. Before Telemetry starts, the entry
        // is logged and dropped.
        Telemetry.collect("sdk_error", mapOf("message" to message, "exception" to exceptionName))
    }

    override fun warn(message: String) {
        logger.w(message)
        Telemetry.collect("sdk_warning", mapOf("message" to message))
    }
}
