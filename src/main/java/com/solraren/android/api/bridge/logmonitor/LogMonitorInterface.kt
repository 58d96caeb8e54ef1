/*
 * Forwards crashes, errors and warnings from a cross-platform framework to the error log monitor;
 * a crash is also logged locally and collected as telemetry. A null type or exception field
 * becomes an empty string.
 */
package com.solraren.android.api.bridge.logmonitor

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.core.logmonitor.ErrorLogMonitor
import com.solraren.android.internal.core.telemetry.Telemetry

/**
 * The SDK's log monitor as a cross-platform framework reaches it: its crashes, errors and
 * warnings join the native ones.
 */
class LogMonitorInterface {
    private val logger = Logger("LogMonitorInterface")

    fun crash(description: String, type: String?, arguments: Map<String, Any?>?) {
        logger.e("Crash ($type): $description")
        Telemetry.collect("xpf_crash", mapOf("type" to type.orEmpty(), "description" to description))
        // The crash type goes in the position that the error method below fills with the stack
        // trace, with "Crash" as the exception name and an empty reason.
        ErrorLogMonitor.error(description, "Crash", "", type.orEmpty())
    }

    fun error(message: String, exceptionName: String?, exceptionReason: String?, exceptionStacktrace: String?, arguments: Map<String, Any?>?) {
        ErrorLogMonitor.error(message, exceptionName.orEmpty(), exceptionReason.orEmpty(), exceptionStacktrace.orEmpty())
    }

    fun warn(message: String, arguments: Map<String, Any?>?) {
        ErrorLogMonitor.warn(message)
    }
}
