/*
 * Receives a root view along with whether it was added or removed.
 */
package app.window

import android.view.View

interface RootViewsListener {
    fun onRootViewsChanged(view: View, created: Boolean)
}
