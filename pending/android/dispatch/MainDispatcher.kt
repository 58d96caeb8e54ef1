package android.dispatch

import fu.BaseDispatcher
import fu.DebugStrings
import fu.DefaultDelay
import fu.Delay
import fu.DisposableHandle
import ht.CoroutineContext
import ku.MainDispatcherHolder

/**
 * Base for dispatchers that run on the Android main thread.
 */
abstract class MainDispatcher : BaseDispatcher(), Delay {
    // Could be used for nicer toString
    abstract fun getImmediate(): MainDispatcher

    override fun toString(): String {
        val main = MainDispatcherHolder.dispatcher
        // Identity checks give the readable names only to the main dispatcher or its immediate
        // variant.
        val name = if (this === main) {
            "Dispatchers.Main"
        } else {
            // If getImmediate throws UnsupportedOperationException, the name falls back to the
            // class name and address.
            val immediate = try {
                main.getImmediate()
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediate) "Dispatchers.Main.immediate" else null
        }

        return name ?: "${javaClass.simpleName}@${DebugStrings.hexAddress(this)}"
    }

    /**
     * Timeouts go through DefaultDelay, not this dispatcher.
     */
    override fun scheduleTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle =
        DefaultDelay.scheduleTimeout(timeMillis, block, context)
}
