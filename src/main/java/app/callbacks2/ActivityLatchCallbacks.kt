/*
 * Counts down a shared latch on each activity creation and each resume, ignoring every other
 * lifecycle event, so a thread awaiting the latch wakes once enough of these events have occurred.
 */
package app.callbacks2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CountDownLatch

class ActivityLatchCallbacks(val latch: CountDownLatch) : Application.ActivityLifecycleCallbacks {
    /**
     * Counts apply to any activity in the application, not to one particular activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        latch.countDown()
    }

    override fun onActivityResumed(activity: Activity) {
        latch.countDown()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
