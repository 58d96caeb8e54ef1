// Stand-in for a renamed view-compat helper: a view's elevation.
package viewsupport

import android.view.View
import androidx.core.view.ViewCompat

object ViewHelper {
    object ElevationApi {
        @JvmStatic
        fun getElevation(view: View): Float = ViewCompat.getElevation(view)
    }
}
