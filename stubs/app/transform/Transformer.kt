// Stand-in for an analytics SDK's event transformer (renamed): a named step that may change a tracked event.
package app.transform

interface Transformer {
    val name: String

    fun transform(event: app.events.TrackedEvent)
}
