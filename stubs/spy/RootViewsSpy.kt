// Stand-in for the window-spying library's root view tracking: the window manager's view list, swapped for one that reports changes.
package spy

import android.view.View

/** Follows the window manager's root views through a list that reports each one added or removed. */
class RootViewsSpy {
    val listeners = ArrayList<(View, Boolean) -> Unit>()

    fun delegatingViewList(views: ArrayList<View>): ArrayList<View> = object : ArrayList<View>(views) {
        override fun add(element: View): Boolean {
            for (listener in listeners) listener(element, true)
            return super.add(element)
        }

        override fun removeAt(index: Int): View {
            val removed = super.removeAt(index)
            for (listener in listeners) listener(removed, false)
            return removed
        }
    }
}
