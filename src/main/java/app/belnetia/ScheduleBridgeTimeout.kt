/*
 * Starts a bridge request timeout. It makes a request id, schedules a BridgeTimeoutTask on a new
 * Timer to fire after timeoutMillis, records the callback and timer in the registry under that id,
 * and returns the id.
 */
package app.belnetia

import app.bridge.PluginMessageHandler
import java.util.Timer

class ScheduleBridgeTimeout(
    private val timeoutMillis: Long,
    private val registry: BridgeTimeoutRegistry,
    private val callback: ContinuationCallback
) : () -> Any {

    override fun invoke(): Any {
        val uuid = PluginMessageHandler.randomUuidString("randomUUID().toString()")
        // The timer runs on a daemon thread, so it does not keep the process alive.
        val timer = Timer(true)
        timer.schedule(BridgeTimeoutTask(registry, uuid), timeoutMillis)
        registry.pendingCallbacks[uuid] =
                BridgeTimeoutRegistry.PendingCallback(callback, timer)
        return uuid
    }
}
