package com.solraren.flutter.infrastructure.core.platform_views

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Looks for the web view of one platform view and registers it. The platform view may not be
 * laid out yet when Dart reports it, so a miss is retried a few times.
 */
class WebViewScanner(
    private val manager: WebViewRegistrationManager,
    private val webViewId: Long,
    private val androidViewId: Int,
    private var attemptsLeft: Int = ATTEMPTS,
) : Runnable {
    override fun run() = a(this)

    companion object {
        const val ATTEMPTS = 10
        const val RETRY_DELAY_MS = 100L

        @JvmStatic
        fun a(scanner: WebViewScanner) {
            val manager = scanner.manager
            val platformView = manager.engineProvider.getFlutterEngine()
                ?.platformViewsController?.getPlatformViewById(scanner.androidViewId)
            val webView = findWebView(platformView)
            if (webView != null) {
                manager.webViews[scanner.webViewId] = webView
                manager.xpfInterfaceBridge.registerWebView(webView, scanner.webViewId)
            } else if (--scanner.attemptsLeft > 0) {
                manager.handler.postDelayed(scanner, RETRY_DELAY_MS)
            }
        }

        private fun findWebView(view: View?): WebView? {
            if (view is WebView || view == null) return view as WebView?
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    findWebView(view.getChildAt(i))?.let { return it }
                }
            }
            return null
        }
    }
}
