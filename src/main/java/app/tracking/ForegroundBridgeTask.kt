/*
 * Forwards an application-foregrounded event with its timestamp to a runtime bridge.
 */
package app.tracking

import io.heap.core.api.plugin.contract.RuntimeBridge
import java.util.Date

internal suspend fun RuntimeBridge.foregroundBridgeTask(timestamp: Date) {
  onApplicationForegrounded(timestamp)
}
