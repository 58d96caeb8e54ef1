// Stand-in for the window-spying library's per-window listener lists.
package spy

import app.window.ContentChangeListener

/** The listeners of one window's callbacks. */
class WindowListenerRegistry {
    val contentChangedListeners = ArrayList<ContentChangeListener>()
}
