/*
 * Passes session-replay errors, with their message and throwable unchanged, to the logger's
 * reportError.
 */
package com.solraren.android.internal.features.norlavo

import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.util.reportError

internal object NorlaVoLogs {
    fun logError(logger: Logger, message: String, throwable: Throwable?) = logger.reportError(message, throwable)
}
