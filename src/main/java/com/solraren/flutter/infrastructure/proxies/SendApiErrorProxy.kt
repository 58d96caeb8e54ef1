/*
 * Declares the proxy that reports a failed API request; its factory wraps the error-analysis
 * bridge, by default the shared instance.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.ErrorAnalysisBridge

interface SendApiErrorProxy {
    companion object Factory {
        fun default(errorAnalysis: ErrorAnalysisBridge = ErrorAnalysisBridge.getInstance()): SendApiErrorProxy =
            SendApiErrorProxyImpl(errorAnalysis)
    }

    fun send(apiErrorData: ApiErrorData)
}
