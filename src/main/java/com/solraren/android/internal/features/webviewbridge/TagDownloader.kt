/*
 * Downloads a tag script over HTTP, checks it, and keeps it as one file under cacheDir for
 * cachedTag to read back. downloadTag runs on a private IO scope and writes the body only when the
 * response succeeded and isTagValid accepts it; otherwise deleteCachedTag removes any earlier
 * copy. All three methods build the same path, so each download replaces or clears what cachedTag
 * returns.
 */
package com.solraren.android.internal.features.webviewbridge

import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.BuildConfigInstantiable
import com.solraren.android.internal.core.telemetry.Telemetry
import com.solraren.android.internal.features.initialize.CsApplicationModule
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException

/**
 * Limit on the tag's encoded size in bytes, not characters.
 */
private const val TAG_MAX_BYTES = 1_000_000

internal class TagDownloader(
    private val connection: HttpConnection = HttpConnection(),
    private val buildConfig: BuildConfigInstantiable = BuildConfigInstantiable(),
    private val cacheDir: String? = CsApplicationModule.getInstance()?.application?.filesDir?.path
) {

    /**
     * Launched downloads run on the IO dispatcher, so the network call and file write stay off the
     * caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("WebViewTagDownloader"))
    private val logger = Logger(TAG_NAME)

    internal fun deleteCachedTag() {
        val tagPath = "$cacheDir${File.separator}$TAG_FILE_NAME"
        try {
            val tagFile = File(tagPath)
            if (tagFile.exists()) {
                tagFile.delete()
                logger.d("Deleted cached tag")
            }
        } catch (e: IOException) {
            logger.e("Failed to delete tag data")
        }
    }

    /**
     * The tag last downloaded, or null when there is none.
     */
    internal fun cachedTag(): String? =
        File("$cacheDir${File.separator}$TAG_FILE_NAME").takeIf { it.exists() }?.readText()

    /**
     * Fetches the tag on the IO dispatcher and caches it when it passes [isTagValid]; a refused
     * or failed download deletes the cached one.
     */
    internal fun downloadTag(url: String) = scope.launch {
        // Each request sends the SDK version in an X-Sdk-Version header.
        val response = connection.get(url, mapOf("X-Sdk-Version" to buildConfig.csSdkVersion))
        val tag = response.bodyText
        // A failed status or a rejected body both lead to the delete branch, so a stale tag is
        // never kept after a bad download.
        if (response.isSuccessful && isTagValid(this@TagDownloader, tag)) {
            File("$cacheDir${File.separator}$TAG_FILE_NAME").writeText(tag)
            logger.d("Cached tag")
        } else {
            deleteCachedTag()
        }
    }

    internal companion object {
        private const val TAG_NAME = "WebViewTagDownloader"
        private const val TAG_FILE_NAME = "tag.js"
        private val CONTROL_CHARACTER_WHITELIST = charArrayOf('\t', '\n', '\r')

        @JvmStatic
        internal fun isTagValid(tagDownloader: TagDownloader, tag: String): Boolean {
            // Size is counted on the encoded bytes, so 600,000 two-byte characters make 1,200,000
            // bytes and are refused.
            val bytes = tag.toByteArray()
            if (bytes.size > TAG_MAX_BYTES) {
                tagDownloader.logger.e("Attempting to download a WebView tag that is exceedingly large.")
                Telemetry.collect("webview_tag_sanitization_failed", mapOf("reason" to "size_exceeded", "size_bytes" to bytes.size.toString()))
                return false
            }

            for (char in tag) {
                // Characters below a space are refused, except tab, newline and carriage return.
                if (char < ' ' && !CONTROL_CHARACTER_WHITELIST.contains(char)) {
                    tagDownloader.logger.e("Attempting to download a WebView tag that contains control characters.")
                    Telemetry.collect("webview_tag_sanitization_failed", mapOf("reason" to "control_characters"))
                    return false
                }
            }

            return true
        }
    }
}
