/*
 * Keeps the latest activity in a volatile field and passes each non-null update to every listener,
 * copying the set under its lock and calling the listeners outside it.
 */
package lifecycle

import app.activity.ActivityInfo

/**
 * The activity in the foreground, and who listens for it changing.
 */
object ActivityState {
    val listeners = LinkedHashSet<Listener>()

    @Volatile
    var current: ActivityInfo? = null

    val currentActivity: ActivityInfo? get() = current

    interface Listener {
        fun onActivityUpdated(activity: ActivityInfo)
    }

    fun update(activity: ActivityInfo?) {
        current = activity
        // A null activity clears current without notifying anyone.
        if (activity == null) return
        val current = synchronized(listeners) { listeners.toList() }
        for (listener in current) listener.onActivityUpdated(activity)
    }
}
