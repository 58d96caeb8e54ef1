package events

/** The failed Result of a FlutterApi reply, under the name the webview reply checks import. */
typealias EventDispatcher = results.EventDispatcher
