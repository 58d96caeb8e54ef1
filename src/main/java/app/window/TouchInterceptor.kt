/*
 * Lambda-friendly hook that gets a touch event and a dispatch function, and returns the resulting
 * SpyState.
 */
package app.window

import android.view.MotionEvent

fun interface TouchInterceptor {

    fun intercept(event: MotionEvent, dispatch: (MotionEvent) -> SpyState): SpyState
}
