package eventsinks

/** The sinks an event stream sends to. */
interface EventSinks {
    interface Sink {
        fun send(event: Any?)
    }
}
