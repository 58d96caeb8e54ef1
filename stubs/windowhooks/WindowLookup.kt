// Stand-in for the window-spying library's lookup of the window a view is shown in.
package windowhooks

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.view.Window

object WindowLookup {
    /** The activity window whose decor view is [view]'s root, or null for a view outside one. */
    fun findWindow(view: View): Window? {
        val root = view.rootView
        var context = root.context
        while (context is ContextWrapper) {
            if (context is Activity) return context.window.takeIf { it.peekDecorView() === root }
            context = context.baseContext
        }
        return null
    }
}
