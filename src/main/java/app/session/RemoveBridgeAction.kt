/*
 * Removes a bridge from the dispatcher's listeners and reports through the shared flag whether it
 * had been there.
 */
package app.session

import io.heap.core.api.plugin.contract.RuntimeBridge
import kotlin.jvm.internal.Ref

class RemoveBridgeAction(
    private val removed: Ref.BooleanRef,
    private val registry: app.session.EventDispatcher,
    private val bridge: RuntimeBridge
) : Function0<Unit> {
    override fun invoke() {
        removed.element = registry.listeners.remove(bridge)
    }
}
