package app.bridge3

/** The sqflite database under the name ChannelTask uses: it queues operations outside the open transaction. */
typealias CallQueue = e_2
