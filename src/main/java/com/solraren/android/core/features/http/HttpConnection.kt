/*
 * Sends GET and POST requests through one handler shared across the process and held in the
 * companion object. get and post only wrap the URL and headers in RequestOptions, so its defaults
 * of 1000 ms to connect and 10000 ms to read apply. The default handler opens an
 * HttpURLConnection, writes any body, reads the response and disconnects in every case.
 */
package com.solraren.android.core.features.http

import com.solraren.android.core.features.logging.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's HTTP client. Every request goes through the current [HttpRequestHandler]: the one an
 * app set with [setRequestHandler], else plain HttpURLConnection.
 */
class HttpConnection {

    fun get(url: String, headers: Map<String, String> = mapOf()): HttpResponse =
        requestHandler.handleGet(RequestOptions(url, headers))

    fun post(url: String, data: ByteArray, headers: Map<String, String> = mapOf()): HttpResponse =
        requestHandler.handlePost(RequestOptions(url, headers), data)

    /**
     * HttpURLConnection, with a failed connection answered as code -1.
     */
    internal object DefaultRequestHandler : HttpRequestHandler {
        private val logger = Logger("HttpConnection")

        override fun handleGet(options: RequestOptions) = request(options, "GET", null)

        override fun handlePost(options: RequestOptions, data: ByteArray) = request(options, "POST", data)

        private fun request(options: RequestOptions, method: String, data: ByteArray?): HttpResponse {
            return try {
                val connection = URL(options.endpoint).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = method
                    connection.connectTimeout = options.timeoutConnect
                    connection.readTimeout = options.timeoutRead
                    options.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                    if (data != null) {
                        connection.doOutput = true
                        connection.outputStream.use { it.write(data) }
                    }
                    val code = connection.responseCode
                    // For codes of 400 and above the body comes on the error stream, since
                    // inputStream throws for them; either stream may be null, which gives a null
                    // body.
                    val stream = if (code >= 400) connection.errorStream else connection.inputStream
                    // HttpURLConnection puts the status line under a null key, and the filter
                    // drops it so that only named headers remain.
                    HttpResponse(code, stream?.use { it.readBytes() }, connection.headerFields.filterKeys { it != null })
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // Only IOExceptions become status -1, and a malformed URL is one of them; any
                // other exception reaches the caller.
                logger.e(e, "$method ${options.endpoint} failed")
                HttpResponse(-1, exception = e)
            }
        }
    }

    companion object {
        /**
         * A handler set on one thread is seen at once by requests made on other threads.
         */
        @Volatile
        private var requestHandler: HttpRequestHandler = DefaultRequestHandler

        /**
         * Null puts the default handler back.
         */
        @JvmStatic
        fun setRequestHandler(handler: HttpRequestHandler?) {
            requestHandler = handler ?: DefaultRequestHandler
        }
    }
}
