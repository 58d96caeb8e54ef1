package com.solraren.android.internal.features.norlavo.processing

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solraren.android.api.bridge.flutter.FlutterInterface
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.masking.MaskedViews
import com.solraren.android.internal.features.norlavo.processing.masking.ViewMaskingRules
import com.solraren.android.internal.features.norlavo.viewcapturing.BitmapCapturer
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewBitmapRenderer
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCache
import com.solraren.android.internal.features.norlavo.viewcapturing.ViewCapturer
import com.solraren.android.internal.features.norlavo.processing.viewappearance.ViewAppearanceBase
import java.util.WeakHashMap

/**
 * Copies a view tree into [ViewLight]s: place, look and text of each view, the masking rules'
 * decision, and a bitmap of each view that shows, which [appearance] turns into a flat color or a
 * picture identified by its hash. Views of the classes
 * that a cross-platform framework draws itself are left out.
 */
internal class ViewTreeCapturer(
    private val rules: ViewMaskingRules,
    private val appearance: ViewAppearanceBase,
    private val viewCache: ViewCache = ViewCache(),
) {
    private val recordingIds = WeakHashMap<View, Int>()
    private var nextId = 1
    private val bitmapCapturer = BitmapCapturer()

    /**
     * Lets the cached view bitmaps go.
     */
    fun clearCache() = viewCache.clear()

    fun capture(root: View): ViewLight {
        val light = build(root, null)
        bitmapCapturer.capture(light)
        // A view whose drawing left every pixel clear shows nothing of its own.
        light.flatten().filter { it.renderer?.bitmap?.let(::isClear) == true }.forEach { it.isTransparent = true }
        appearance.processRoot(light, ViewCapturer.ScreenCaptureResult(captureRoot = root))
        return light
    }

    private fun build(view: View, parent: ViewLight?): ViewLight {
        val light = ViewLight()
        light.parent = parent
        light.recordingId = recordingIds.getOrPut(view) { nextId++ }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        light.posX = location[0]
        light.posY = location[1]
        // Where the renderer's bitmap of the view was taken: here, where the view is now.
        light.originalPosX = location[0]
        light.originalPosY = location[1]
        light.width = view.width
        light.height = view.height
        light.isVisible = view.visibility == View.VISIBLE
        light.viewAlpha = view.alpha
        light.isWebView = view is WebView
        light.isImage = view is ImageView
        light.isEditable = view is EditText
        light.text = (view as? TextView)?.text
        light.isTransparent = view.background == null && view is ViewGroup
        light.backgroundColor = (view.background as? ColorDrawable)?.color
        light.isMasked = MaskedViews.isMasked(view)
        rules.apply(light)
        light.renderer = ViewBitmapRenderer(view, light, viewCache)
        if (view is ViewGroup && !light.isWebView) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (FlutterInterface.excludedViewClasses.none { it.isInstance(child) }) {
                    light.children.add(build(child, light))
                }
            }
        }
        return light
    }

    private fun isClear(bitmap: android.graphics.Bitmap): Boolean {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.all { it ushr 24 == 0 }
    }
}
