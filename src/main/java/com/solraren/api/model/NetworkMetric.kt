/*
 * Holds one network call's details in nullable public fields and copies them into an ErrorAnalysis
 * metric when stopAndSend runs. That metric is created and started when this object is
 * constructed.
 */
package com.solraren.api.model

import com.solraren.android.error.analysis.ErrorAnalysis

public class NetworkMetric internal constructor(
    private val url: String,
    private val httpMethod: HttpMethod,
) {

    private val delegate = ErrorAnalysis.getInstance().newNetworkMetric(
        url,
        httpMethod.name,
    ).apply {
        // start runs before the caller can set any field.
        start()
    }

    public var statusCode: Int? = null

    public var requestTime: Long? = null

    public var responseTime: Long? = null

    public var requestBody: ByteArray? = null

    public var responseBody: ByteArray? = null

    public var requestHeaders: Map<String, String>? = null

    public var responseHeaders: Map<String, String>? = null

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun stopAndSend() {
        // Only non-null fields are passed on; null ones leave the delegate untouched.
        statusCode?.let {
            delegate.setStatusCode(it)
        }
        requestTime?.let {
            delegate.setRequestTime(it)
        }
        responseTime?.let {
            delegate.setResponseTime(it)
        }
        requestBody?.let {
            delegate.setRequestBody(it)
        }
        responseBody?.let {
            delegate.setResponseBody(it)
        }
        requestHeaders?.let {
            delegate.setRequestHeaders(it)
        }
        responseHeaders?.let {
            delegate.setResponseHeaders(it)
        }

        // Stop comes last so that every value is set before the metric stops.
        delegate.stop()
    }
}
