// Stand-ins for Datadog's event mapper interfaces (renamed): each gives back the event to send.
package mapping

interface ValueMapper {
    fun map(value: Any): Any
}

interface EventMapper {
    fun map(event: Any?): Any?
}
