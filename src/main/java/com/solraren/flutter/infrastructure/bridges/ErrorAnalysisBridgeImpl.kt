/*
 * Implements the error-analysis bridge by delegation: an API error is reported by stopping its
 * NetworkMetric, and masking patterns go to ErrorAnalysis.
 */
package com.solraren.flutter.infrastructure.bridges

import com.solraren.android.error.analysis.ErrorAnalysis
import com.solraren.android.error.analysis.NetworkMetric

internal class ErrorAnalysisBridgeImpl : ErrorAnalysisBridge {
  override fun sendApiError(networkMetric: NetworkMetric) {
    // Reporting consists only of calling stop on the metric. No other data leaves from here.
    return networkMetric.stop()
  }

  override fun setUrlMaskingPatterns(patterns: List<String>) {
    return ErrorAnalysis.setUrlMaskingPatterns(patterns)
  }
}
