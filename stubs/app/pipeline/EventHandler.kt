// Stand-in for an unidentified library's event handler, which a merged runnable hands an event to.
package app.pipeline

import app.events.EventBus

interface EventHandler {
    fun handle(event: EventBus.Event)
}
