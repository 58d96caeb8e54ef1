/*
 * Passes the pattern list unchanged to the bridge's setUrlMaskingPatterns, and an empty list is
 * forwarded as is, with no filtering.
 */
package com.solraren.flutter.infrastructure.proxies

import com.solraren.flutter.infrastructure.bridges.ErrorAnalysisBridge

class SetURLMaskingPatternsProxyImpl(
    private val errorAnalysis: ErrorAnalysisBridge
) : SetURLMaskingPatternsProxy{
    override fun setURLMaskingPatterns(patterns: List<String>) {
        return errorAnalysis.setUrlMaskingPatterns(patterns)
    }
}
