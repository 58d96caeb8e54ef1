// Emarsys SDK stand-in: a merged runnable (R8) posted on the core handler; kind 4 hands an in-app message to the activity action registry.
package tasks

class DeferredTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        (target as lifecycle.ActivityActionRegistry).add(arg as inapp.InAppDisplayAction)
    }
}
