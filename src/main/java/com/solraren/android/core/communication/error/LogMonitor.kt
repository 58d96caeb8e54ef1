package com.solraren.android.core.communication.error

/**
 * Reports the SDK's own errors and warnings.
 */
interface LogMonitor {
    fun error(message: String, exceptionName: String, exceptionReason: String, exceptionStacktrace: String)

    fun warn(message: String)
}
