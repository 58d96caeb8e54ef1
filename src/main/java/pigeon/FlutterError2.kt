package pigeon

/** The webview plugin's pigeon error under the name other merged classes import it by. */
typealias FlutterError2 = webview.FlutterError2
