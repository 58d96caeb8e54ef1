/*
 * A caller makes one metric per request, calls start, sets what it knows, then calls stop once.
 * stop builds a network-request proto from the URL, method, status and times. It hands that proto
 * to session replay as an event stamped with the stop time.
 */
package com.solraren.android.error.analysis

import com.solraren.android.error.analysis.apierror.UrlMasker
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher
import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * One network request of the app, measured from [start] to [stop]; a failed one (status 400 and
 * up) goes to session replay as an API error, its URL masked by the app's patterns.
 */
class NetworkMetric internal constructor(private val url: String, private val method: String) {
    /**
     * Stays 0 unless start is called; used as the request time when none was set.
     */
    private var startedAt = 0L
    /**
     * Stays 0 until set, so a metric stopped with no status code sends nothing.
     */
    private var statusCode = 0
    private var requestTime: Long? = null
    private var responseTime: Long? = null
    private var requestBody: ByteArray? = null
    private var responseBody: ByteArray? = null
    private var requestHeaders: Map<String, String>? = null
    private var responseHeaders: Map<String, String>? = null

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun setStatusCode(statusCode: Int) { this.statusCode = statusCode }
    fun setRequestTime(requestTime: Long) { this.requestTime = requestTime }
    fun setResponseTime(responseTime: Long) { this.responseTime = responseTime }
    fun setRequestBody(body: ByteArray) { requestBody = body }
    fun setResponseBody(body: ByteArray) { responseBody = body }
    fun setRequestHeaders(headers: Map<String, String>) { requestHeaders = headers }
    fun setResponseHeaders(headers: Map<String, String>) { responseHeaders = headers }

    fun stop() {
        // A 404 is sent; 399 or an unset 0 returns here without building anything.
        if (statusCode < 400) return
        // One reading serves as response-time fallback, record timestamp and event timestamp, so
        // all three agree.
        val now = System.currentTimeMillis()
        val metric = SessionRecordingV1.NetworkRequestMetric.newBuilder()
            .setUrl(UrlMasker.mask(url))
            .setMethod(method)
            .setStatusCode(statusCode)
            .setRequestTimeMs(requestTime ?: startedAt)
            .setResponseTimeMs(responseTime ?: now)
            .setUnixTimestampMs(now)
            .build()
        NorlaVoEventDispatcher.dispatchEvent(object : NorlaVoEvent() {
            // Set at creation so the event carries the same time as the metric inside it.
            init { timestamp = now }

            override fun toProto(): SessionRecordingV1.Event =
                SessionRecordingV1.Event.newBuilder().setNetworkRequestMetric(metric).build()
        })
    }
}
