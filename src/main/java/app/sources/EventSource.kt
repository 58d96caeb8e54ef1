package app.sources

/** An event as its source sent it. */
class EventSource(@JvmField val id: String, @JvmField val payload: Any?, @JvmField val extra: Any?)
