/*
 * Holds process-wide foreground flags; each notifyForeground marks the ALL entry true and posts
 * foregroundRunnable at the front of the main thread's message queue.
 */
package app.lifecycle

import android.os.Handler
import android.os.Looper

object ForegroundState {
    internal val foregroundStates = LinkedHashMap<ComposeNodeBuilder, Boolean>()

    internal var isForeground = false

    fun notifyForeground() {
        foregroundStates[ComposeNodeBuilder.ALL] = true

        mainHandler.postAtFrontOfQueue(foregroundRunnable)
    }

    private val foregroundRunnable = ComposeScreenGraphProvider(0)

    private val mainHandler by lazy(LazyThreadSafetyMode.PUBLICATION) {
        Handler(Looper.getMainLooper())
    }
}
