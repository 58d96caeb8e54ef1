package app.webview

import io.heap.core.web.contract.WebViewIntegration

/** The WebView integration, once one is set. */
object WebViewSupport {
    @Volatile
    var integration: WebViewIntegration? = null
}
