package com.solraren.android.api

import android.webkit.WebView
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.webviewbridge.TagDownloader

/**
 * Runs the project's web tag, as last downloaded, in a WebView's page.
 */
class CsWebViewTagInjector {
    private val logger = Logger("CsWebViewTagInjector")

    fun injectTag(webView: WebView) {
        val tag = TagDownloader().cachedTag()
        if (tag == null) {
            logger.d("No web tag downloaded yet")
            return
        }
        webView.evaluateJavascript(tag, null)
    }
}
