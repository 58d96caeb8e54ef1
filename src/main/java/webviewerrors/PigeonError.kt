package webviewerrors

/** The webview plugin's pigeon error under the name the WebChromeClient handlers check for. */
typealias PigeonError = webview.FlutterError2
