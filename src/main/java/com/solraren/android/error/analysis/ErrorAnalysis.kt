package com.solraren.android.error.analysis

import com.solraren.android.core.communication.error.ErrorAnalysisInterface
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.error.analysis.apierror.UrlMaskValidator
import com.solraren.android.error.analysis.apierror.UrlMasker
import com.solraren.android.internal.core.telemetry.Telemetry

/**
 * The error-analysis feature: the URL masking patterns of API errors, and errors that come from
 * other runtimes such as React Native.
 */
class ErrorAnalysis private constructor() : ErrorAnalysisInterface {
    private val logger = Logger("ErrorAnalysis")

    /**
     * Each error that came from another runtime, newest last.
     */
    val reactNativeErrors = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()

    override fun sendReactNativeError(details: Map<String, Any?>) {
        logger.d("React Native error: ${details["message"]}")
        reactNativeErrors.add(details)
        Telemetry.collect("react_native_error", mapOf("name" to details["name"].toString()))
    }

    companion object {
        private val instance = ErrorAnalysis()

        @JvmStatic
        fun getInstance(): ErrorAnalysis = instance

        /**
         * Keeps the patterns when all of them are valid; otherwise keeps the earlier ones and
         * returns false.
         */
        @JvmStatic
        fun setUrlMaskingPatterns(patterns: List<String>): Boolean {
            Telemetry.collectApiCall("setUrlMaskingPatterns")
            if (!UrlMaskValidator.validateUrlMaskingPatterns(patterns)) return false
            UrlMasker.setPatterns(patterns)
            return true
        }
    }
}
