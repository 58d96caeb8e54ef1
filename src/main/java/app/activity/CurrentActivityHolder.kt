/*
 * Tracks the current Activity through a weak reference, so the holder does not keep an activity
 * alive. Callers set it directly; when the reference is empty or cleared, findCurrentActivity
 * scans the framework's activity records by reflection and caches whatever it finds, possibly
 * null.
 */
package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

class CurrentActivityHolder {
    var activityRef: WeakReference<Activity?> = WeakReference(null)

    fun setCurrentActivity(activity: Activity?) {
        activityRef = WeakReference(activity)
    }

    fun findCurrentActivity(): Activity? {
        val currentActivity = activityRef.get()
        if (currentActivity != null) return currentActivity

        // Falls back to ActivityThread internals and takes the last activity that is not paused
        var activity: Activity? = null
        try {
            val threadClass = Class.forName("android.app.ActivityThread")
            val thread = threadClass.getMethod("currentActivityThread").invoke(null)
            val activitiesField = threadClass.getDeclaredField("mActivities")
            activitiesField.isAccessible = true
            // A null map counts as empty, so the loop is skipped and null is cached.
            val activitiesMap = activitiesField.get(thread) as Map<*, *>? ?: emptyMap<Any, Any>()
            for (activityRecord in activitiesMap.values) {
                val recordClass = activityRecord!!::class.java
                val pausedField = recordClass.getDeclaredField("paused")
                pausedField.isAccessible = true
                // Each unpaused record overwrites the result, so the winner depends on the map's
                // iteration order.
                if (!pausedField.getBoolean(activityRecord)) {
                    val activityField = recordClass.getDeclaredField("activity")
                    activityField.isAccessible = true
                    activity = activityField.get(activityRecord) as Activity?
                }
            }
        } catch (_: Exception) {
        }
        // Any reflection failure leaves activity null, and a cached null makes the next call scan
        // again.
        activityRef = WeakReference(activity)
        return activityRef.get()
    }
}
