/*
 * Suspending wrapper passing an application-backgrounded date to one source.
 */
package app.tracking

import io.heap.core.api.plugin.contract.Source
import java.util.Date

internal suspend fun applicationBackgroundedCoroutine(source: Source, date: Date) {
	source.onApplicationBackgrounded(date)
}
