/*
 * Serializable log entry from a WebView in which level must be non-null, and projectId may be
 * omitted because it defaults to null.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview.events

import kotlinx.serialization.Serializable

@Serializable
internal data class WebViewLogData(
    val message: String?,
    val errorCode: String?,
    val level: String,
    val stacktrace: List<String>?,
    val projectId: Int? = null,
) {
    companion object {
        val knownTags: Set<String> = setOf<String>("TAG_CONFIGURATION")
    }
}
