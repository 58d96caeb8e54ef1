package com.solraren.flutter.infrastructure.core.platform_views

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.solraren.flutter.infrastructure.bridges.XpfInterfaceBridge
import com.solraren.flutter.infrastructure.core.method_call_executor.agents.OnWebViewCreateHandler
import com.solraren.flutter.infrastructure.core.method_call_executor.agents.OnWebViewDisposeHandler

/**
 * Registers the web views that Dart shows as platform views with the SDK: on create, a
 * WebViewScanner looks for the view on the main thread; on dispose, the web view is unregistered.
 */
class WebViewRegistrationManager(
    val engineProvider: FlutterEngineProvider,
    val xpfInterfaceBridge: XpfInterfaceBridge = XpfInterfaceBridge.FACTORY.default_(),
    val handler: Handler = Handler(Looper.getMainLooper()),
) : OnWebViewCreateHandler, OnWebViewDisposeHandler {
    /** The registered web views by their Dart web view id. */
    val webViews = LinkedHashMap<Long, WebView>()

    override fun onWebViewCreate(webViewId: Long, androidViewId: Int) {
        handler.post(WebViewScanner(this, webViewId, androidViewId))
    }

    override fun onWebViewDispose(webViewId: Long, androidViewId: Int) {
        handler.post {
            webViews.remove(webViewId)?.let { xpfInterfaceBridge.unregisterWebView(it) }
        }
    }

    companion object {
        @JvmStatic
        var instance: WebViewRegistrationManager? = null
            private set

        @JvmStatic
        fun initInstance(engineProvider: FlutterEngineProvider) {
            instance = WebViewRegistrationManager(engineProvider)
        }
    }
}
