/*
 * Listener that runs once: on the first content change it removes itself from the host's listener
 * set, then passes the window's decor view to the callback.
 */
package app.window

import android.view.View
import android.view.Window
import spy.WindowListenerRegistry

class ContentChangeHandler(
    val host: WindowListenerRegistry,
    val window: Window,
    val callback: (View) -> Unit
) : ContentChangeListener {

    override fun onContentChanged() {
        host.contentChangedListeners.remove(this)
        callback(window.peekDecorView())
    }
}
