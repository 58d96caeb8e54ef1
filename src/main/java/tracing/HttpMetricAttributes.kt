package tracing

/** An HTTP metric's response, and its attributes, as Dart stops it with them. */
data class HttpMetricAttributes(
    val httpResponseCode: Long? = null,
    val requestPayloadSize: Long? = null,
    val responsePayloadSize: Long? = null,
    val responseContentType: String? = null,
    val attributes: Map<String, String>? = null,
)
