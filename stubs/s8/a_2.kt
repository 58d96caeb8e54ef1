// Stand-in for Datadog's event mapper under its R8 name, as MultiCallbackAdapter implements it: gives the event to keep, or null to drop it.
package s8

fun interface a_2<T> {
    fun map(event: T): T?
}
