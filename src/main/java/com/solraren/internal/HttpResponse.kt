package com.solraren.internal

import com.solraren.android.core.features.http.HttpResponse as LegacyHttpResponse

/**
 * What a custom HttpRequestHandler answers: the status (-1 when no response came, with the
 * exception that tells why), the body and the headers.
 */
class HttpResponse @JvmOverloads constructor(
    val status: Int,
    val body: ByteArray? = null,
    val headers: Map<String, List<String>> = emptyMap(),
    val exception: Throwable? = null,
) {
    internal fun toLegacy() = LegacyHttpResponse(status, body, headers, exception)
}
