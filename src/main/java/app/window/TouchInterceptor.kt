package app.window

import android.view.MotionEvent
import spy.WindowCallbacks.RootViewContainer

interface TouchInterceptor {

    /**
     * Every event must map to a SpyState, Active or Inactive.
     */
    fun intercept(event: MotionEvent, rootView: RootViewContainer): SpyState
}
