package app.events

/** Dispatches a named event with its data to its listeners. */
fun interface EventDispatcher {
    fun dispatch(eventName: String, eventData: Any?)
}

/** An event waiting to be dispatched: its name and data. */
open class EventPayload(@JvmField val eventName: String, @JvmField val eventData: Any?)
