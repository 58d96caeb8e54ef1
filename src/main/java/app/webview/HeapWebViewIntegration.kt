package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import app.pageview.SourceInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.web.contract.WebViewIntegration
import org.json.JSONObject
import web.storage.HeapJsSettings
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap

/**
 * Gives the WebViews registered with it the SDK's settings: each gets `window.heapSettings` set to
 * the settings and the environment's ids, so the pages' script tracks into the same user and
 * session.
 */
object HeapWebViewIntegration : WebViewIntegration {
    private val webViews = Collections.newSetFromMap(WeakHashMap<WebView, Boolean>())
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun register(webView: WebView) {
        synchronized(webViews) { webViews.add(webView) }
    }

    override fun addHeapJsSettings(settings: HeapJsSettings, environment: EnvironmentState, timestamp: Date, sourceInfo: SourceInfo?) {
        val json = JSONObject(settings.values)
        json.put("envId", environment.envId)
        json.put("userId", environment.userId)
        json.put("sessionId", environment.sessionInfo.id)
        if (environment.hasIdentity()) json.put("identity", environment.identity)
        json.put("timestamp", timestamp.time)
        val script = "window.heapSettings = $json;"
        val targets = synchronized(webViews) { webViews.toList() }
        mainHandler.post {
            for (webView in targets) webView.evaluateJavascript(script, null)
        }
    }
}
