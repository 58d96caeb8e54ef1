package errors

/** The webview plugin's pigeon error under the name the reply handlers build it by. */
typealias ChannelError = webview.FlutterError2
