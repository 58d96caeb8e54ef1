package com.solraren.flutter.infrastructure.proxies

import com.solraren.android.error.analysis.ErrorAnalysis
import com.solraren.flutter.infrastructure.bridges.ErrorAnalysisBridge

/**
 * A failed request that Dart saw becomes a network metric of the error analysis, with the times,
 * status, bodies and headers Dart measured; the URL keeps its query.
 */
class SendApiErrorProxyImpl(private val errorAnalysis: ErrorAnalysisBridge) : SendApiErrorProxy {
    override fun send(apiErrorData: ApiErrorData) {
        val url = if (apiErrorData.query.isEmpty()) apiErrorData.url else "${apiErrorData.url}?${apiErrorData.query}"
        val metric = ErrorAnalysis.getInstance().newNetworkMetric(url, apiErrorData.httpMethod)
        metric.start()
        metric.setStatusCode(apiErrorData.statusCode)
        metric.setRequestTime(apiErrorData.requestTime)
        metric.setResponseTime(apiErrorData.responseTime)
        apiErrorData.requestBody?.let { metric.setRequestBody(it.toByteArray()) }
        apiErrorData.responseBody?.let { metric.setResponseBody(it.toByteArray()) }
        apiErrorData.requestHeaders?.let { metric.setRequestHeaders(it) }
        apiErrorData.responseHeaders?.let { metric.setResponseHeaders(it) }
        errorAnalysis.sendApiError(metric)
    }
}
