/*
 * Times each OkHttp call and hands the outcome to a NetworkMetric, so failed responses reach
 * session replay.
 */
package com.solraren.android.error.analysis.network

import com.solraren.android.error.analysis.ErrorAnalysis
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp interceptor that measures each request as a [com.solraren.android.error.analysis.NetworkMetric].
 */
class ErrorAnalysisInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val metric = ErrorAnalysis.getInstance().newNetworkMetric(request.url.toString(), request.method)
        metric.start()
        // Taken right after start, so the metric's start-time fallback is not used on this path.
        metric.setRequestTime(System.currentTimeMillis())
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // No status code is set here, so stop sends nothing; the exception is rethrown
            // unchanged.
            metric.setResponseTime(System.currentTimeMillis())
            metric.stop()
            throw e
        }
        metric.setResponseTime(System.currentTimeMillis())
        metric.setStatusCode(response.code)
        metric.stop()
        return response
    }
}
