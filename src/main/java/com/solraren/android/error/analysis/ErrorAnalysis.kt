package com.solraren.android.error.analysis

import com.solraren.android.analytics.internal.model.data.CustomErrorData
import com.solraren.android.analytics.internal.uigestureinterceptor.webview.events.CustomErrorSrEvent
import com.solraren.android.core.communication.error.ErrorAnalysisInterface
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher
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
     * An error from React Native goes to session replay as a custom error: its "message", with
     * the other details as attributes.
     */
    override fun sendReactNativeError(details: Map<String, Any?>) {
        logger.d("React Native error: ${details["message"]}")
        val now = System.currentTimeMillis()
        val error = CustomErrorData(
            message = details["message"]?.toString(),
            errorSource = "react-native",
            relativeTime = (details["relativeTime"] as? Number)?.toLong(),
            customAttributes = details.filterKeys { it != "message" && it != "relativeTime" }
                .mapValues { it.value.toString() },
            timestamp = now,
        )
        NorlaVoEventDispatcher.dispatchEvent(CustomErrorSrEvent(error))
        Telemetry.collectApiCall("sendReactNativeError")
    }

    fun newNetworkMetric(url: String, method: String) = NetworkMetric(url, method)

    companion object {
        private val instance = ErrorAnalysis()

        @JvmStatic
        fun getInstance(): ErrorAnalysis = instance

        /**
         * Keeps the patterns when all of them are valid; otherwise keeps the earlier ones and
         * logs the invalid one.
         */
        @JvmStatic
        fun setUrlMaskingPatterns(patterns: List<String>) {
            Telemetry.collectApiCall("setUrlMaskingPatterns")
            if (UrlMaskValidator.validateUrlMaskingPatterns(patterns)) UrlMasker.setPatterns(patterns)
        }
    }
}
