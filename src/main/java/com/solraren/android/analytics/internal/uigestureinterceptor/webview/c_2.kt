package com.solraren.android.analytics.internal.uigestureinterceptor.webview

import android.webkit.WebView
import org.json.JSONObject

/** The hybrid WebView's message lambda: keeps the last event its page sent, and the web view it reports for. */
class c_2 {
    @JvmField var last: JSONObject? = null
    @JvmField var webView: WebView? = null

    companion object {
        @JvmStatic fun a(target: c_2?, event: JSONObject?) {
            target?.last = event
        }

        @JvmStatic fun a(target: c_2, webView: WebView) {
            target.webView = webView
        }
    }
}
