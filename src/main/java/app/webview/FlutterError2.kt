package app.webview

/** The webview plugin's error under this package's name. */
typealias FlutterError2 = webview.FlutterError2
