// Stand-in for an unidentified library's event bus: only its event type is used.
package app.events

class EventBus {
    open class Event
}
