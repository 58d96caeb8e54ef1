package app.web

import io.heap.core.web.contract.WebViewIntegration

/** The WebView integration holder as the recording state reads it: the integration set by then. */
object WebViewSupport {
    val integration: Lazy<WebViewIntegration?> get() = lazyOf(app.webview.WebViewSupport.integration)
}
