/*
 * Installs a caller-supplied HttpRequestHandler by wrapping it in the legacy handler interface,
 * then giving that wrapper to InternalSolraren and, unless ErrorReporter has work in progress, to
 * MessageUploader. On each request the wrapper converts the legacy options with
 * RequestOptions.fromLegacy, calls the new handler, and converts its response back with toLegacy.
 */
package com.solraren.internal

import com.braintreepayments.api.l6_2
import com.solraren.android.InternalSolraren
import com.solraren.android.core.features.http.HttpRequestHandler as LegacyHttpRequestHandler
import com.solraren.android.core.features.http.HttpResponse as LegacyHttpResponse
import com.solraren.android.core.features.http.RequestOptions as LegacyRequestOptions
import app.upload2.MessageUploader
import errors.ErrorReporter

object InternalCSQ {
    fun setHttpRequestHandler(httpRequestHandler: HttpRequestHandler) {
        val legacy = httpRequestHandler.toLegacy()
        // InternalSolraren gets the handler before the try, so a failure while updating the
        // uploader does not undo it.
        InternalSolraren.setHttpRequestHandler(legacy)
        // The same converted handler backs both InternalSolraren and the uploader.
        val uploadSender = l6_2().apply { this.a = legacy }
        try {
            // The uploader keeps its old client while ErrorReporter.inProgress is set, though
            // InternalSolraren already has the new handler.
            if (!ErrorReporter.inProgress.get()) {
                MessageUploader.httpClient = uploadSender
            }
        } catch (death: ThreadDeath) {
            throw death
        } catch (throwable: Throwable) {
            ErrorReporter.reportError(throwable)
        }
    }

    internal fun HttpRequestHandler.toLegacy(): LegacyHttpRequestHandler {
        // this is captured as handler because inside the anonymous object below this refers to
        // that object.
        val handler = this
        return object : LegacyHttpRequestHandler {
            override fun handleGet(options: LegacyRequestOptions): LegacyHttpResponse {
                return RequestOptions.fromLegacy(options).let { handler.handleGet(it) }.toLegacy()
            }

            override fun handlePost(options: LegacyRequestOptions, data: ByteArray): LegacyHttpResponse {
                return RequestOptions.fromLegacy(options).let { handler.handlePost(it, data) }.toLegacy()
            }
        }
    }
}
