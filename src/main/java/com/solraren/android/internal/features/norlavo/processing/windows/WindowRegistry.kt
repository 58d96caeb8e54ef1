package com.solraren.android.internal.features.norlavo.processing.windows

import android.view.View
import android.view.ViewStub
import windowhooks.WindowLookup
import windowspy.WindowSpies

/**
 * Keeps the callbacks registered on each view and unregisters their listeners.
 */
internal class WindowRegistry {

    // keeps track of the callbacks registered for each view
    private val viewCallbacks = mutableMapOf<View, WindowCallbacks>()

    fun unregister(view: View) {
        synchronized(viewCallbacks) {
            // Removing first makes a second unregister of the same view a no-op.
            val callback = viewCallbacks.remove(view)
            if (callback != null) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(callback.globalLayoutListener)
                view.viewTreeObserver.removeOnPreDrawListener(callback.preDrawListener)

                // The touch interceptor belongs to the window, so nothing is removed if no window
                // is found.
                val view = WindowLookup.findWindow(view)
                if (view != null) {
                    WindowSpies.forWindow(view).interceptors
                        ?.remove(callback.touchListener)
                }
            }
        }
    }

    /**
     * Drops zero-sized and nearly transparent views (alpha below 0.001), then sorts by ascending
     * z.
     */
    fun getVisibleViewsSortedByZ(): List<View> = viewCallbacks.keys
        .filter { it.isAttachedToWindow }
        .filter { it.visibility == View.VISIBLE }
        .filter { it.width > 0 && it.height > 0 }
        .filter { it.alpha >= .001 }
        .filter { it !is ViewStub }
        .toList()
        .sortedWith(ZOrderComparator())

    fun clear() =
        synchronized(viewCallbacks) {
            // Each pass removes one view, so the loop ends when the map is empty; the lock is
            // reentrant.
            while (viewCallbacks.isNotEmpty()) {
                viewCallbacks.keys.firstOrNull()?.let(::unregister)
            }
        }

    private class ZOrderComparator: Comparator<View> {
        override fun compare(o1: View, o2: View): Int = compareValues(o1.z, o2.z)
    }
}
