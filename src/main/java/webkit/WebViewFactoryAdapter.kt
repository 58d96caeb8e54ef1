/*
 * Adapts a stored object for one of two roles: a WebView provider factory, whose calls are
 * forwarded to mImpl and whose results are wrapped by BoundaryProxy, or a gesture callback that
 * hit-tests views using mImpl as a location buffer. Each method casts mImpl to the type it needs,
 * so an instance works only for the role its constructor argument matches, and other calls fail
 * with ClassCastException.
 */
package webkit

import app.bridge.StringBuilders
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.ScrollView
import f7.SdkCore
import ga.GestureCallback
import ga.TouchTarget
import java.lang.ref.WeakReference
import nv.BoundaryProxy
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import androidx.core.view.ScrollingView

class WebViewFactoryAdapter(@JvmField val mImpl: Any, @JvmField val mode: Int) :
    WebViewFactory, GestureCallback {

    // Used for hit testing: holds a reusable location buffer.
    constructor() : this(IntArray(2), 2)

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return BoundaryProxy.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java,
            (mImpl as WebViewProviderFactoryBoundaryInterface).createWebView(webView))
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxy.castToSuppLibClass(StaticsBoundaryInterface::class.java,
            (mImpl as WebViewProviderFactoryBoundaryInterface).statics)
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryProxy.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface::class.java,
            (mImpl as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter)
    }

    override fun getSupportedFeatures(): Array<String> {
        return (mImpl as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun findTargetForScroll(view: View, x: Float, y: Float): TouchTarget? {
        // A view qualifies for scrolling only if the point is inside it, it is VISIBLE, and its
        // class is, extends or implements ScrollingView, AbsListView or ScrollView; the result
        // holds the view weakly, so it does not keep the view alive.
        if (isWithinView(view, x, y, mImpl as IntArray) && view.visibility == View.VISIBLE &&
            (ScrollingView::class.java.isAssignableFrom(view.javaClass) ||
                AbsListView::class.java.isAssignableFrom(view.javaClass) ||
                ScrollView::class.java.isAssignableFrom(view.javaClass))) {
            return TouchTarget(WeakReference(view), 2)
        }
        return null
    }

    override fun findTargetForTap(view: View, x: Float, y: Float): TouchTarget? {
        // Same bounds and visibility test as for scroll, but any clickable view qualifies.
        if (isWithinView(view, x, y, mImpl as IntArray) && view.isClickable && view.visibility == View.VISIBLE) {
            return TouchTarget(WeakReference(view), 2)
        }
        return null
    }

    override fun register(sdkCore: SdkCore, context: Context) {
    }

    override fun unregister(context: Context) {
    }

    override fun toString(): String {
        return when (mode) {
            // Mode 1 expects mImpl to be a String and passes it with "<" and '>' to
            // StringBuilders.appendAndBuild; other modes use the default Object text.
            1 -> StringBuilders.appendAndBuild(StringBuilder("<"), mImpl as String, '>')
            else -> super.toString()
        }
    }

    companion object {

        /** Whether the window point ([x], [y]) lies inside [view]; [location] receives the view's position. */
        @JvmStatic
        fun isWithinView(view: View, x: Float, y: Float, location: IntArray): Boolean {
            // getLocationInWindow overwrites location, which needs at least two elements; the same
            // buffer is reused on every call.
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val width = view.width
            val height = view.height
            // Edges are inclusive: a 50x40 view at (100, 200) accepts x from 100 to 150 and y from
            // 200 to 240, so (150, 240) is inside and (150.5, 240) is not.
            return !(x < left) && !(x > left + width) && !(y < top) && !(y > top + height)
        }
    }
}
