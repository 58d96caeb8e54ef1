// Stand-in for Datadog's view target locator (renamed): finds the view a tap or scroll hits.
package ga

import android.content.Context
import android.view.View
import f7.SdkCore
import java.lang.ref.WeakReference

interface GestureCallback {
    fun findTargetForScroll(view: View, x: Float, y: Float): TouchTarget?
    fun findTargetForTap(view: View, x: Float, y: Float): TouchTarget?
    fun register(sdkCore: SdkCore, context: Context)
    fun unregister(context: Context)
}

class TouchTarget(@JvmField val viewRef: WeakReference<View>, @JvmField val tag: Int)
