package app.responses

/** The Emarsys request handler under the name ChannelTask uses: it holds the completion handler. */
typealias ResponseClient = app.requests.BatchRequestHandler
