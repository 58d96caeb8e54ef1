// Stand-ins for Datadog's event mapper interfaces (renamed): each gives back the event to send.
package mapping

interface EventMapper {
    fun map(event: Any?): Any?
}
