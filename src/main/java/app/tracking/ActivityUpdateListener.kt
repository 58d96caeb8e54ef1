/*
 * Reacts to activity updates by capturing the registry's sources and bridges with the current time
 * and posting a task to the owner's work queue. When the queue runs the task, it tells every
 * source first and then every bridge that the activity was foregrounded. All of them get the same
 * captured date.
 */
package app.tracking

import activity.ActivityRef
import io.heap.core.api.plugin.contract.RuntimeBridge
import io.heap.core.api.plugin.contract.Source
import kotlinx.coroutines.runBlocking
import lifecycle.ActivityState
import java.util.ArrayList
import java.util.Date

class ActivityUpdateListener(
    private val owner: TrackingController,
) : ActivityState.Listener {
    override fun onActivityUpdated(activity: ActivityRef) {

        // The ArrayList constructor copies the source values, so later changes to the registry's
        // source map do not affect this task.
        val coroutine = ActivityUpdateTask(
            list = ArrayList<Source>(owner.getBridgeRegistry().sources.values),
            bridges = owner.getBridgeRegistry().bridges,
            activity = activity,
            date = Date()
        )
        owner.workQueue.post(coroutine)
    }
    class ActivityUpdateTask(
        private val list: ArrayList<Source>,
        private val bridges: Set<RuntimeBridge>,
        private val activity: ActivityRef,
        private val date: Date,
    ) : () -> Unit {
        override fun invoke() {
            // runBlocking waits for each source's run to finish before the next one starts, and
            // blocks whichever thread invokes the task.
            list.forEach {
                runBlocking {
                    ActivityForegroundedCoroutine(
                        it,
                        activity,
                        date
                    ).run()
                }
            }
            // Bridges are notified only after every source has been handled.
            bridges.forEach {
                runBlocking {
                    ActivityForegroundJob(
                        it,
                        activity,
                        date
                    ).run()
                }
            }
        }
    }
}
