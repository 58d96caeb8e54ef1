// Stand-in for the Dorsalin marketing SDK (its work is the marketing server's): keeps in memory what the plugin gives it.
package com.dorsalin.sdk

import android.content.Context
import java.util.UUID

object Dorsalin {
    enum class FlushMode { IMMEDIATE, PERIOD, APP_CLOSE, MANUAL }

    enum class LogLevel { OFF, ERROR, WARN, INFO, DEBUG, VERBOSE }

    /** Told of the customer's segments of one category; the server would compute them, here they are the customer's property of that name. */
    abstract class SegmentationDataCallback {
        abstract val exposingCategory: String
        abstract val includeFirstLoad: Boolean
        abstract fun onNewData(segments: List<Map<String, String>>)
    }

    var projectToken: String? = null
        private set
    var flushMode = FlushMode.IMMEDIATE
    var logLevel = LogLevel.INFO
    var flushPeriod = 60
    var defaultProperties: Map<String, Any?> = emptyMap()
    var pushToken: String? = null
        private set
    var customerCookie: String? = null
        private set
    val customerIds = LinkedHashMap<String, Any?>()
    val customerProperties = LinkedHashMap<String, Any?>()
    /** Events tracked and not yet flushed, and those flushed, each its type and properties. */
    val pendingEvents = ArrayList<Pair<String, Map<String, Any?>>>()
    val flushedEvents = ArrayList<Pair<String, Map<String, Any?>>>()
    private val segmentationCallbacks = ArrayList<SegmentationDataCallback>()

    val isConfigured: Boolean
        get() = projectToken != null

    fun configure(context: Context, projectToken: String) {
        this.projectToken = projectToken
        if (customerCookie == null) {
            customerCookie = UUID.randomUUID().toString()
        }
    }

    fun trackEvent(eventType: String, properties: Map<String, Any?>) {
        requireConfigured()
        pendingEvents.add(eventType to defaultProperties + properties)
        if (flushMode == FlushMode.IMMEDIATE) {
            flushData {}
        }
    }

    /** Sends the pending events; [onComplete] hears whether any were sent. */
    fun flushData(onComplete: (Boolean) -> Unit) {
        requireConfigured()
        val sent = pendingEvents.isNotEmpty()
        flushedEvents.addAll(pendingEvents)
        pendingEvents.clear()
        onComplete(sent)
    }

    fun identifyCustomer(ids: Map<String, Any?>, properties: Map<String, Any?>) {
        requireConfigured()
        customerIds.putAll(ids)
        customerProperties.putAll(properties)
        segmentationCallbacks.forEach { it.onNewData(getSegments(it.exposingCategory)) }
    }

    /** Starts a new anonymous customer. */
    fun anonymize() {
        requireConfigured()
        customerIds.clear()
        customerProperties.clear()
        customerCookie = UUID.randomUUID().toString()
        segmentationCallbacks.forEach { it.onNewData(getSegments(it.exposingCategory)) }
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    fun getSegments(exposingCategory: String): List<Map<String, String>> {
        requireConfigured()
        val value = customerProperties[exposingCategory] ?: return emptyList()
        return listOf(mapOf("segmentation_id" to exposingCategory, "id" to value.toString()))
    }

    fun registerSegmentationDataCallback(callback: SegmentationDataCallback) {
        requireConfigured()
        segmentationCallbacks.add(callback)
        if (callback.includeFirstLoad) {
            callback.onNewData(getSegments(callback.exposingCategory))
        }
    }

    fun unregisterSegmentationDataCallback(callback: SegmentationDataCallback): Boolean = segmentationCallbacks.remove(callback)

    private fun requireConfigured() = check(isConfigured) { "Dorsalin is not configured" }
}
