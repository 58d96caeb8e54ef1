package pigeon

/** The webview plugin's pigeon error under the name the webview reply checks import. */
typealias FlutterError = webview.FlutterError2
