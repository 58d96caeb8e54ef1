package app.callbacks

/** The Emarsys response listener under the name ChannelTask uses. */
typealias ResponseListener = listeners.ResponseListener
