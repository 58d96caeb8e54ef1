// Stand-in for the Emarsys SDK's request model (renamed): url, method, JSON payload and headers.
package request

import java.net.URL
import java.util.UUID

open class RequestModel(
    @JvmField val url: String,
    @JvmField val method: HttpMethod,
    @JvmField val payload: Map<String, Any?>?,
    @JvmField val headers: Map<String, String>
) {
    /** The request's id, which the SDK's request store keeps it under. */
    val id: String = UUID.randomUUID().toString()

    val requestUrl: URL
        get() = URL(url)

    /** Builds a request for the client [host]; [authorization] becomes the Authorization header. */
    class Builder(private val host: String?, private val authorization: String?) {
        private var url: String? = null

        @JvmField
        var method: HttpMethod = HttpMethod.POST

        @JvmField
        var values: Map<String, Any?>? = null

        fun path(url: String): Builder = apply { this.url = url }

        fun build(): RequestModel {
            val headers = LinkedHashMap<String, String>()
            headers["Content-Type"] = "application/json"
            if (host != null) headers["X-Client-Id"] = host
            if (authorization != null) headers["Authorization"] = authorization
            return RequestModel(checkNotNull(url) { "No request path" }, method, values, headers)
        }
    }
}
