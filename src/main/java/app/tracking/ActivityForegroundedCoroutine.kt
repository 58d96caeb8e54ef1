/*
 * Suspending wrapper that forwards an activity-foregrounded notification and its date to one
 * source.
 */
package app.tracking

import app.api.ActivityContext
import io.heap.core.api.plugin.contract.Source
import java.util.Date

internal suspend fun activityForegroundedCoroutine(source: Source, activity: ActivityContext, date: Date) {
	source.onActivityForegrounded(activity, date)
}
