package webview

/** The webview plugin's registrar (messenger, codec, instance manager) under the name the pigeon API handlers cast to. */
typealias ProxyRegistrar = io.flutter.plugins.webviewflutter.d_2
