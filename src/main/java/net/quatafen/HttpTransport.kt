/*
 * Keeps two untyped values that each method casts to the type it needs: a marker name and file
 * store for createMarkerFile, a supplier and instance provider for get, and a request model for
 * readResponse. An instance therefore suits only the methods that match what it was built with.
 * The companion functions prepare an HttpURLConnection from a RequestModel and write its payload.
 * configureConnection must run before writePayload, and both before readResponse.
 */
package net.quatafen

import android.util.Log
import connection.ConnectionProvider
import extensions.filterNotNull
import inject.InstanceProvider
import inject.Provider
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpCookie
import java.nio.charset.StandardCharsets
import java.net.HttpURLConnection
import kotlin.jvm.internal.l_2
import merge.Component
import merge.MergedComponent
import request.HttpMethod
import request.RequestModel
import response.HttpResponse
import storage.FileStore
import supplier.Supplier
import timestamp.TimestampProvider

class HttpTransport(
        val requestModel: Any?,
        val timestampProvider: Any?
) : Provider<Any> {

    constructor(
            requestModel: RequestModel,
            connectionProvider: ConnectionProvider?,
            timestampProvider: TimestampProvider
    ) : this(requestModel, timestampProvider)

    /**
     * Creates an empty file named by requestModel inside the store's directory. An existing file
     * is left as it is, and I/O errors are only logged.
     */
    fun createMarkerFile() {
        val markerName = requestModel as String
        try {
            File((timestampProvider as FileStore).dir, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    /**
     * Merges one component from each provider, with requestModel's component passed first.
     */
    override fun get(): Any {
        val first = (requestModel as Supplier<*>).get() as Component
        val second = (timestampProvider as InstanceProvider<*>).get() as Component
        return MergedComponent(first, second)
    }

    /**
     * Collects the status, headers, cookies and body into an HttpResponse stamped with the current
     * time in milliseconds.
     */
    fun readResponse(urlConnection: HttpURLConnection): HttpResponse {
        val responseCode = urlConnection.responseCode
        val responseMessage = urlConnection.responseMessage
        val headerFields = urlConnection.headerFields

// Get either the InputStream or ErrorStream depending on the status code.
        val inputStream =
                if (urlConnection.responseCode >= 200 && urlConnection.responseCode <= 299)
                    // A 2xx code reads the normal stream; any other code, such as 404, reads the
                    // error stream, which may be null and then gives an empty body.
                    urlConnection.inputStream
                else urlConnection.errorStream

// Convert to String
        var bufferedReader: BufferedReader? = null
        val sb = StringBuilder()
        if (inputStream != null) {
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            try {
                // readLines drops line terminators, so a two-line body of a and b is stored as ab.
                bufferedReader.readLines().forEach({ line -> sb.append(line) })
            } finally {
// Close the bufferedReader
                bufferedReader.close()
            }
        }
        val body = sb.toString()

        val headers = HashMap<String, String>()
        for ((key, value) in headerFields) {
            // Multi-valued headers are joined, so ["no-cache", "no-store"] becomes "no-cache,
            // no-store".
            headers[key] = value.joinToString (", ")
        }

        val cookies: MutableMap<String, HttpCookie> = HashMap()
        headerFields.forEach { (key, values) ->
            if (key != null && key.equals("set-cookie", true)) {
                values.forEach { rawCookie ->
                    HttpCookie.parse(rawCookie).forEach {
                        // A later cookie with the same name replaces an earlier one.
                        cookies[it.name] = it
                    }
                }
            }
        }
        return HttpResponse(
                responseCode,
                responseMessage,
                headers,
                cookies,
                body,
                System.currentTimeMillis(),
                requestModel as RequestModel)
    }

    companion object {

        private const val TIMEOUT = 30000

        @JvmStatic
        fun configureConnection(urlConnection: HttpURLConnection, requestModel: RequestModel) {
            // The enum constant's name, such as POST, becomes the request method.
            urlConnection.requestMethod = requestModel.method.name

            val headers = requestModel.headers
            headers.keys.forEach({ key -> urlConnection.setRequestProperty(key, headers[key]) })
            // A 30000 ms connect timeout; no read timeout is set here.
            urlConnection.connectTimeout = TIMEOUT
            // Output mode is switched on only for non-GET requests that carry a payload, and
            // writePayload needs it before opening the output stream.
            if (requestModel.method != HttpMethod.GET) {
                val payload = requestModel.payload
                if (payload != null) {
                    urlConnection.doOutput = true
                }
            }
        }

        @JvmStatic
        fun writePayload(urlConnection: HttpURLConnection, requestModel: RequestModel) {
            val payload = requestModel.payload
            if (payload != null) {
                val output = l_2.g(payload.filterNotNull()).toString()
                // The payload text is sent as UTF-8 bytes.
                val outputBytes = output.toByteArray(StandardCharsets.UTF_8)
                val os = BufferedOutputStream(urlConnection.outputStream)
                os.write(outputBytes)
                // Closing the buffered stream flushes the bytes to the connection.
                os.close()
            }
        }
    }
}
