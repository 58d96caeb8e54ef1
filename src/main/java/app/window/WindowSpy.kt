/*
 * Holds a RootViewsSpy that is built on first access. While it is built, reflection swaps the
 * window manager's view list for one that delegates to the spy. The spy is returned whether the
 * swap succeeded, was skipped or failed.
 */
package app.window

import android.util.Log
import android.view.View
import spy.RootViewsSpy
import spy.WindowManagerSpy

object WindowSpy {

    // Replaces the window manager's view list with one that reports root view changes
    val lazySpy = lazy(LazyThreadSafetyMode.NONE) {
        // NONE mode takes no lock, so the first access must come from a single thread or the block
        // may run twice.
        val spy = RootViewsSpy()
        val swapViews = { mViews: ArrayList<View> -> spy.delegatingViewList(mViews) }
        try {
            val windowManagerInstance = WindowManagerSpy.windowManagerInstance
            // If either the instance or the field handle is null, the list is left untouched and
            // the spy is not wired in.
            if (windowManagerInstance != null) {
                val mViewsField = WindowManagerSpy.mViewsField
                if (mViewsField != null) {
                    val mViews = mViewsField.get(windowManagerInstance) as ArrayList<View>
                    mViewsField.set(windowManagerInstance, swapViews(mViews))
                }
            }
        } catch (e: Throwable) {
            // Any reflection failure is only logged, so callers still get a spy, which then may
            // never see root view changes.
            Log.w("WindowManagerSpy", e)
        }
        spy
    }

}
