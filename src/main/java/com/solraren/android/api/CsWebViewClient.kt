package com.solraren.android.api

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebViewClient subclass that injects the Solraren tag once a page has finished loading.
 */
open class CsWebViewClient : WebViewClient() {

    /**
     * Built on the first finished page, then reused for every later page load.
     */
    private val tagInjector by lazy { CsWebViewTagInjector() }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        tagInjector.injectTag(view)
    }
}
