// Stand-in for Datadog's event mapper (renamed): gives back the event to send, or null to drop it.
package mapper

fun interface EventMapper<T : Any> {
    fun map(event: T): T?
}
