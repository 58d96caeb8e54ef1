/*
 * Follows the WebView bridge from tag injection to message forwarding. The tag served for tag_id
 * t1 is evaluated in the page when it finishes loading. Messages posted to the injected JavaScript
 * interface are forwarded to a CsqWebViewApi, and the enable, flush and stop actions then act on
 * that same WebView. A separate tag containing a control character is refused, and afterwards no
 * tag is cached.
 */
package com.solraren.android

import android.view.ViewGroup
import android.webkit.WebView
import com.solraren.android.api.CsWebViewClient
import com.solraren.android.api.CsWebViewManager
import com.solraren.android.api.csq.CsqWebViewApi
import com.solraren.android.internal.features.webviewbridge.FlushBridgeAction
import com.solraren.android.internal.features.webviewbridge.SetBridgeEnabledAction
import com.solraren.android.internal.features.webviewbridge.StopBridgeAction
import com.solraren.android.internal.features.webviewbridge.TagDownloader
import com.solraren.android.internal.features.webviewbridge.WebViewBridge
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewJobTest : SolrarenJobTest() {
    override fun projectConfig(serverUrl: String) = """{"project_id": 1, "tag_id": "t1", "feature_flags": []}"""

    /**
     * Each forwarded interaction is recorded as "eventType hierarchy text", and a null text prints
     * as null, so order and content can be compared as one list.
     */
    private val interactions = mutableListOf<String>()
    /**
     * Only trackInteraction records anything; every other call of the interface does nothing.
     */
    private val api = object : CsqWebViewApi {
        override fun addUserProperties(properties: Map<String, Any>) = Unit
        override fun identify(identity: String, options: String) = Unit
        override fun optIn(context: android.content.Context) = Unit
        override fun optOut() = Unit
        override fun resetIdentity() = Unit
        override fun trackInteraction(eventType: Int, hierarchy: String, text: String?) {
            interactions += "$eventType $hierarchy $text"
        }
    }

    @Test
    fun theTagIsInjectedAndThePagesEventsComeBackThroughTheBridge() {
        server.putTag("t1", "window.solrarenTag = {};\n")
        start()
        val webView = WebView(activity)
        (activity.window.decorView as ViewGroup).addView(webView)
        webView.webViewClient = CsWebViewClient()
        // The page is never loaded here, so onPageFinished is called by hand on the client the
        // shadow holds.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://shop.test/")
        assertEquals("window.solrarenTag = {};\n", shadowOf(webView).lastEvaluatedJavascript)

        CsWebViewManager.injectEventTrackingInterface(webView, api)
        val bridge = shadowOf(webView).getJavascriptInterface(WebViewBridge.NAME) as WebViewBridge
        // Of these four messages, only types 100 and 6 are expected to reach the api: type 2 is
        // dropped, and type 101 carries no hrchy.
        bridge.postMessage("""{"type": 100, "data": {"hrchy": "body>form>button", "text": "Pay"}}""")
        bridge.postMessage("""{"type": 6, "data": {"hrchy": "body>a"}}""")
        bridge.postMessage("""{"type": 2, "data": {"hrchy": "body"}}""")
        bridge.postMessage("""{"type": 101, "data": {"text": "no hierarchy"}}""")
        assertEquals(listOf("100 body>form>button Pay", "6 body>a null"), interactions)

        // Each action evaluates a call guarded by window.solrarenTag &&, so a page without the tag
        // skips the call instead of throwing.
        SetBridgeEnabledAction(true).invoke()
        assertEquals("window.solrarenTag && window.solrarenTag.enable();", shadowOf(webView).lastEvaluatedJavascript)
        FlushBridgeAction.invoke()
        assertEquals("window.solrarenTag && window.solrarenTag.flush();", shadowOf(webView).lastEvaluatedJavascript)
        StopBridgeAction.invoke()
        assertNull(shadowOf(webView).getJavascriptInterface(WebViewBridge.NAME))

        // A tag with control characters is refused, and the cached one goes.
        server.putTag("t2", "alert(1)\u0007")
        // join waits for the download coroutine to end, so cachedTag is read only after the
        // refused tag has been handled.
        runBlocking { TagDownloader().downloadTag("${server.url()}/v1/tags/t2.js").join() }
        assertNull(TagDownloader().cachedTag())
    }
}
