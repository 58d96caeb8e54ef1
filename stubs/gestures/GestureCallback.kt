// Stand-in for Datadog's gesture listener (renamed).
package gestures

import android.view.View

interface GestureCallback {
    fun onGestureStart(view: View?, x: Float, y: Float): GestureResult?
    fun onGestureEnd(view: View?, x: Float, y: Float): GestureResult?
}

interface GestureResult
