package bridge

/** A pigeon FlutterApi whose replies ChannelMessageHandler checks. */
interface ArgumentHolder
