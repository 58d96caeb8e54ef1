package com.solraren.android.core.communication.error

/**
 * The error-analysis module as other modules reach it.
 */
interface ErrorAnalysisInterface {
    fun sendReactNativeError(details: Map<String, Any?>)
}
