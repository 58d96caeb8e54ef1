/*
 * Declares a proxy for setting URL masking patterns on the error analysis bridge, and the factory
 * wraps the given bridge or the shared singleton.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.ErrorAnalysisBridge

interface SetURLMaskingPatternsProxy {
    companion object Factory {
        fun default(
            errorAnalysis: ErrorAnalysisBridge = ErrorAnalysisBridge.Singleton.instance
        ): SetURLMaskingPatternsProxy {
            return SetURLMaskingPatternsProxyImpl(errorAnalysis)
        }
    }

    fun setURLMaskingPatterns(patterns: List<String>)
}
