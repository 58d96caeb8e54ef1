package app.session

import io.heap.core.api.plugin.contract.Source
import kotlin.jvm.internal.Ref
import logging.Logger2

/**
 * Remove a source from registry by name. If this source was the current primary, clear the primary.
 *
 * @param name name of the source to remove.
 */
class RemoveSourceAction(private val removedSource: Ref.ObjectRef<Source?>, private val registry: app.session.EventDispatcher, private val name: String) : Function0<Unit> {
    override fun invoke() {
        removedSource.element = registry.pendingByKey.remove(name)

        // Logs only when something was actually removed; otherwise removedSource stays null.
        if (removedSource.element != null) {
            Logger2.log(6, null, "Removed source " + removedSource.element?.name + ".", null)
        }

        // The primary is cleared by name, even when nothing was stored under that name.
        if (registry.source?.name == name) {
            registry.source = null
        }
    }
}
