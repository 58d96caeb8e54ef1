// Emarsys SDK stand-in: reads an in-app message's HTML from a file reader or a URL.
package util

import java.io.Reader
import java.net.URL

object ContentReader {
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()

    @JvmStatic
    fun readUrl(url: String): String? = runCatching { URL(url).readText() }.getOrNull()
}
