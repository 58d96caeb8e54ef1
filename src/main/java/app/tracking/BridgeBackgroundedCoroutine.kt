/*
 * Suspending wrapper passing an application-backgrounded date to one runtime bridge.
 */
package app.tracking

import io.heap.core.api.plugin.contract.RuntimeBridge
import java.util.Date

internal suspend fun bridgeBackgroundedCoroutine(bridge: RuntimeBridge, date: Date) {
	bridge.onApplicationBackgrounded(date)
}
