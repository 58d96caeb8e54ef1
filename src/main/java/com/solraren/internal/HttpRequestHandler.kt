package com.solraren.internal

/**
 * interface for handling HTTP(s) requests
 */
interface HttpRequestHandler {
    /**
     * Handle HTTP(s) GET request.
     *
     * @param options see [RequestOptions]
     * @return see [HttpResponse]
     */
    fun handleGet(options: RequestOptions): HttpResponse

    /**
     * Handle HTTP(s) POST request.
     *
     * @param options see [RequestOptions]
     * @param data    data to be posted
     * @return see [HttpResponse]
     */
    fun handlePost(options: RequestOptions, data: ByteArray): HttpResponse
}
