package app.activity

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity in the foreground, held weakly, with its class name for pageviews.
 */
class ActivityInfo(activity: Activity) {
    val activity = WeakReference(activity)
    val name: String = activity.javaClass.name

    override fun toString(): String = "ActivityInfo($name)"
}
