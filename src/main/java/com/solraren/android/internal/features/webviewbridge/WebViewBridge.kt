package com.solraren.android.internal.features.webviewbridge

import android.webkit.JavascriptInterface
import com.solraren.android.api.csq.PaWebViewEventProcessor
import com.solraren.android.core.features.logging.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * The JavaScript interface through which the web tag posts its events as JSON. Product-analytics
 * events go to [processor]; the others go to [onWebEvent].
 */
class WebViewBridge(
    private val processor: PaWebViewEventProcessor?,
    private val onWebEvent: (JSONObject) -> Unit = {},
) {
    private val logger = Logger("WebViewBridge")

    @JavascriptInterface
    fun postMessage(json: String?) {
        val event = try {
            JSONObject(json.orEmpty())
        } catch (e: JSONException) {
            logger.e("Web event is not JSON: $json")
            return
        }
        if (processor?.attemptToConsumePaEvent(event) != true) {
            onWebEvent(event)
        }
    }

    companion object {
        const val NAME = "SolrarenWebViewBridge"
    }
}
