package model

/** An event, by name, with its attributes. */
class EventRecord(@JvmField val name: String, @JvmField val attributes: Map<String, Any?> = emptyMap())
