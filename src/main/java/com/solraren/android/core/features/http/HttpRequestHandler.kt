package com.solraren.android.core.features.http

/**
 * Does the SDK's HTTP requests; an app may hand in its own through InternalSolraren.
 */
interface HttpRequestHandler {
    fun handleGet(options: RequestOptions): HttpResponse

    fun handlePost(options: RequestOptions, data: ByteArray): HttpResponse
}

class RequestOptions @JvmOverloads constructor(
    val endpoint: String,
    val headers: Map<String, String> = mapOf(),
    val timeoutConnect: Int = 1000,
    val timeoutRead: Int = 10000,
)

/**
 * A status of -1 means that no response came; [exception] then tells why.
 */
class HttpResponse @JvmOverloads constructor(
    val status: Int,
    val body: ByteArray? = null,
    val headers: Map<String, List<String>> = emptyMap(),
    val exception: Throwable? = null,
) {
    val isSuccessful: Boolean get() = HttpRequestHandlerKt.toHttpStatusCategory(status) == HttpStatusCodeCategory.SUCCESS
    val bodyText: String get() = body?.toString(Charsets.UTF_8).orEmpty()
}

enum class HttpStatusCodeCategory {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNDEFINED,
}
