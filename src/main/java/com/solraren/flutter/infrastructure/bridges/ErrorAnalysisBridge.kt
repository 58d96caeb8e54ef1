/*
 * Declares the error-analysis bridge, with a companion that lazily builds a single shared
 * ErrorAnalysisBridgeImpl.
 */
package com.solraren.flutter.infrastructure.bridges

import com.solraren.android.error.analysis.NetworkMetric

interface ErrorAnalysisBridge {
  fun sendApiError(networkMetric: NetworkMetric)
  fun setUrlMaskingPatterns(patterns: List<String>)

  companion object Singleton {
    private var instance: ErrorAnalysisBridge? = null

    // The first call creates the instance, later calls return that same object, and nothing in
    // this file clears it.
    fun getInstance(): ErrorAnalysisBridge {
      if (instance == null) {
        instance = ErrorAnalysisBridgeImpl()
      }
      return instance as ErrorAnalysisBridge
    }
  }
}
