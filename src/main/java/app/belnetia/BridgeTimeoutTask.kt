/*
 * Timer task that, when the timeout fires, passes a BridgeTimeoutHandler for its request id to d
 * on the registry's lock.
 */
package app.belnetia

import java.util.TimerTask

class BridgeTimeoutTask(private val registry: BridgeTimeoutRegistry,
                        private val requestId: String
    ) : TimerTask() {
    override fun run() {
        registry.lock.d(
            BridgeTimeoutHandler(registry, requestId)
        )
    }
}
