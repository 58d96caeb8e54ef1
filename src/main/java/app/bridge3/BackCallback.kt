package app.bridge3

/** The sqflite plugin under the name ChannelTask uses for its registry of open databases. */
typealias BackCallback = v
