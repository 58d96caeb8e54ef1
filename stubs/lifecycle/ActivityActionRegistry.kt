// Emarsys SDK stand-in: the in-app messages waiting for an activity in front; the next resumed activity shows them.
package lifecycle

import android.app.Activity
import inapp.InAppDisplayAction

class ActivityActionRegistry(@JvmField val container: jc.b_2) {
    private val pending = ArrayList<InAppDisplayAction>()

    @Synchronized
    fun add(action: InAppDisplayAction) {
        pending.add(action)
    }

    fun run(activity: Activity) {
        val actions = synchronized(this) { pending.toList().also { pending.clear() } }
        actions.forEach { it.execute(activity) }
    }
}
