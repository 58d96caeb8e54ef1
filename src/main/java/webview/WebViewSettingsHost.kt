package webview

/** The webview plugin's WebSettings API. */
open class WebViewSettingsHost(registrar: ProxyRegistrar) : io.flutter.plugins.webviewflutter.v(registrar)

/** Dart's mixed-content modes, by index. */
enum class MixedContentMode { ALWAYS_ALLOW, COMPATIBILITY_MODE, NEVER_ALLOW }
