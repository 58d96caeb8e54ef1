/*
 * Forwards a supplied HttpRequestHandler to HttpConnection.setRequestHandler, so the handler is
 * set through this one object.
 */
package com.solraren.android

import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.http.HttpRequestHandler

/**
 * @suppress
 */
object InternalSolraren {
    fun setHttpRequestHandler(httpRequestHandler: HttpRequestHandler) =
        HttpConnection.setRequestHandler(httpRequestHandler)
}
