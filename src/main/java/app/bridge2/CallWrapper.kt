package app.bridge2

/** sqflite's method-call operation under the name ChannelTask uses. */
typealias CallWrapper = bo.b_2
