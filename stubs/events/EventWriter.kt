// Stand-in for Datadog's event writer (renamed; its data is a server's): keeps the events written.
package events

class EventWriter {
    @JvmField val events = ArrayList<Any>()

    fun write(event: Any): Boolean = events.add(event)
}
