package app.session

import io.heap.core.api.plugin.contract.Source
import kotlin.jvm.internal.Ref
import logging.Logger2

/**
 * Register a source in the source map, replacing the previous registrant if needed.
 *
 * @param source the new [Source] to register.
 * @param makePrimary if true, this source becomes the primary source
 */
class RegisterSourceAction(private val previousSource: Ref.ObjectRef<Source?>, private val registry: app.session.EventDispatcher, private val source: Source, private val duplicate: Ref.BooleanRef, private val makePrimary: Boolean, private val replacedPrimary: Ref.ObjectRef<Source?>) : Function0<Unit> {
    override fun invoke() {
        // previousSource receives whatever was stored under this name, or null if nothing was.
        previousSource.element = registry.pendingByKey.get(source.name)
        // An equal source under the same name is a duplicate, so the registry and primary stay
        // unchanged.
        if (previousSource.element == source) {
            Logger2.log(6, null, "Source " + source.name + " is already registered. Ignoring duplicate registration.", null)
            duplicate.element = true
            return
        }

        registry.pendingByKey.put(source.name, source)
        Logger2.log(6, null, "Source " + source.name + " successfully registered.", null)

        if (makePrimary) {
            replacedPrimary.element = registry.source
            registry.source = source
        } else if (registry.source?.name == source.name) {
            replacedPrimary.element = registry.source
            registry.source = null
        }
    }
}
