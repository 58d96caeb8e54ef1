package callbacks

/** The webview FlutterApi reply checks under the names the client's senders build them by. */
typealias ReplyForwarder = app.channel.ConsoleMessageChannelHandler
typealias ReplyDispatcher = app.channel.SslErrorChannelHandler
