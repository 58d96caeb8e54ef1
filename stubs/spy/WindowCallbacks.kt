// Stand-in for the window-spying library's window callback wrapper.
package spy

import android.view.View

/** The window callbacks the spy wraps. */
class WindowCallbacks {
    /** The root view a touch event went to. */
    class RootViewContainer(val rootView: View)
}
