package com.solraren.internal

import com.solraren.android.core.features.http.RequestOptions as LegacyRequestOptions

/**
 * Options to be passed to the HTTP(s) request.
 *
 * @property endpoint request endpoint
 * @property headers map with key value pair representing headers to be added
 * @property timeoutConnect connection timeout
 * @property timeoutRead response read timeout
 */
class RequestOptions internal constructor(
    val endpoint: String,
    val headers: Map<String, String> = mapOf(),
    val timeoutConnect: Int = 1000,
    val timeoutRead: Int = 10000
) {

    companion object {
        /**
         * All four fields are copied, so the defaults of 1000 and 10000 only apply when
         * RequestOptions is built directly.
         */
        internal fun fromLegacy(legacyOptions: LegacyRequestOptions): RequestOptions {
            return RequestOptions(
                legacyOptions.endpoint,
                legacyOptions.headers,
                legacyOptions.timeoutConnect,
                legacyOptions.timeoutRead,
            )

        }
    }
}
