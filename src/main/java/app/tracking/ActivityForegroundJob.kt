/*
 * Wraps one runtime bridge, activity and date so that a suspending run passes the
 * activity-foregrounded notice to that bridge.
 */
package app.tracking

import io.heap.core.api.plugin.contract.RuntimeBridge
import java.util.Date
import activity.ActivityRef

class ActivityForegroundJob(
    private val bridge: RuntimeBridge,
    private val activity: ActivityRef,
    private val date: Date,
) {
    suspend fun run() {
        bridge.onActivityForegrounded(activity, date)
    }
}
