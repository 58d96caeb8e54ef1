// Stand-in for Firebase's rollouts interop (Crashlytics and Remote Config share it; rollouts are a server's): the active rollouts and who hears of them.
package rollouts

class RolloutsState(@JvmField val rollouts: List<Map<String, String>>)

fun interface RolloutsSubscriber {
    fun onRolloutsStateChanged(state: RolloutsState)
}
