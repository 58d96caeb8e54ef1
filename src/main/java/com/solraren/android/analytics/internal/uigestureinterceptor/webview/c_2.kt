package com.solraren.android.analytics.internal.uigestureinterceptor.webview

import org.json.JSONObject

/** The hybrid WebView's message lambda: keeps the last event its page sent. */
class c_2 {
    @JvmField var last: JSONObject? = null

    companion object {
        @JvmStatic fun a(target: c_2?, event: JSONObject?) {
            target?.last = event
        }
    }
}
