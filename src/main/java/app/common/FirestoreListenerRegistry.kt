package app.common

/** A listener whose owner is the event sink its events go to. */
class FirestoreListenerRegistry {
    class Listener(@JvmField val owner: Any)

    class EventSinkHolder(@JvmField val listener: Listener)
}

/** An event's data as it is sent to an event sink. */
typealias EventData = Map<String, Any?>
