// Stand-in for Datadog's event receiver (renamed).
package listeners

interface Listener {
    fun handle(event: ListenerEvent?): Boolean
}

interface ListenerEvent
