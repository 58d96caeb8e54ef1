/*
 * Sends an error to the receiving Logger and to ErrorLogMonitor.
 */
package com.solraren.android.internal.util

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.convertStackTraceToString
import com.solraren.android.internal.core.logmonitor.ErrorLogMonitor

internal fun Logger.reportError(description: String, throwable: Throwable?) {
    e(throwable, description)
    // The throwable's class name, message and stack trace go as text, each empty when missing or
    // null.
    ErrorLogMonitor.error(
        description,
        throwable?.javaClass?.name.orEmpty(),
        throwable?.message.orEmpty(),
        throwable?.convertStackTraceToString().orEmpty()
    )
}
