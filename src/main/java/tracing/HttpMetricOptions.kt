/*
 * Holds the URL and HTTP method of one request's metric.
 */
package tracing

data class HttpMetricOptions(
    val url: String,
    val httpMethod: HttpMethod
)
