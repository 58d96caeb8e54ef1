package app.web

/** The WebView integration holder under the name the recording state reads it by. */
typealias WebViewSupport = app.webview.WebViewSupport
