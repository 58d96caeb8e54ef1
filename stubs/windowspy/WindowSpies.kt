// Stand-in for the window-spying library's per-window touch interceptors.
package windowspy

import android.view.MotionEvent
import android.view.Window
import app.window.SpyState
import app.window.TouchInterceptor
import java.util.WeakHashMap

object WindowSpies {
    private val spies = WeakHashMap<Window, WindowSpy>()

    /** The spy of [window], which from then on hands each touch event to its interceptors first. */
    fun forWindow(window: Window): WindowSpy = synchronized(spies) { spies.getOrPut(window) { WindowSpy(window) } }

    class WindowSpy(window: Window) {
        val interceptors: MutableList<TouchInterceptor> = java.util.concurrent.CopyOnWriteArrayList()

        init {
            val callback = window.callback
            if (callback != null) {
                window.callback = object : Window.Callback by callback {
                    override fun dispatchTouchEvent(event: MotionEvent): Boolean = dispatch(0, event, callback) == SpyState.Active
                }
            }
        }

        /** Runs interceptor [index] on; past the last one the window handles the event (Active when it was consumed). */
        private fun dispatch(index: Int, event: MotionEvent, callback: Window.Callback): SpyState =
            if (index < interceptors.size) {
                interceptors[index].intercept(event) { dispatch(index + 1, it, callback) }
            } else {
                if (callback.dispatchTouchEvent(event)) SpyState.Active else SpyState.Inactive
            }
    }
}
