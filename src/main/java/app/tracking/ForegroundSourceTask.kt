/*
 * Forwards an application-foregrounded event with its timestamp to a source.
 */
package app.tracking

import io.heap.core.api.plugin.contract.Source
import java.util.Date

internal suspend fun Source.foregroundSourceTask(timestamp: Date) {
  onApplicationForegrounded(timestamp)
}
