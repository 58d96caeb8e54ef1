package events

/** Kotlin's Unit and the failed Result of a FlutterApi reply, under the names the webview reply checks import. */
typealias EmptyReply = results.UnitValue
typealias EventDispatcher = results.EventDispatcher
