/*
 * Reads the text behind a URL over an instrumented connection, joining its lines with the platform
 * line separator.
 */
package helpers

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

internal object UrlContentReader {
    @JvmStatic
    @Throws(IOException::class)
    fun readText(reader: BufferedReader): String {
        val result = StringBuilder()
        val lineSeparator = System.getProperty("line.separator")
        var currentLine = reader.readLine()
        while (currentLine != null) {
            result.append(currentLine).append(lineSeparator)
            currentLine = reader.readLine()
        }
        // Only the last character is removed, which drops the whole trailing separator when it is
        // one character long; an empty input returns an empty string.
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.length - 1)
        }
        return result.toString()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun fetchUrlText(url: String): String? {
        var inputStream: InputStream? = null
        // Only connection setup is guarded, so a failure there returns null; errors while reading
        // propagate, and use closes the reader in both cases.
        try {
            val urlRequest = URL(url)
            val openConnection = FirebasePerfUrlConnection.instrument(urlRequest.openConnection()) as HttpURLConnection
            openConnection.doInput = true;
            openConnection.connect()
            inputStream = openConnection.inputStream
        } catch (e: IOException) {
            // A failed connection leaves the stream unset, so null is returned.
        }
        if (inputStream != null)
            inputStream.bufferedReader().use { it ->
                return readText(it)
            }

        return null
    }
}
