package com.solraren.android.internal.features.norlavo.viewcapturing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.solraren.android.core.communication.norlavo.MaskedCanvas

/**
 * Draws views into bitmaps kept per recording id, reused while the view keeps its size. A masked
 * view is drawn with its text masked.
 */
class ViewCache {
    class BitmapResult(val bitmap: Bitmap?)

    class Capture(val bitmapResult: BitmapResult)

    private val bitmaps = HashMap<Int, Bitmap>()

    @Synchronized
    fun captureView(view: View, recordingId: Int, isMasked: Boolean): Capture {
        if (view.width <= 0 || view.height <= 0) return Capture(BitmapResult(null))
        val bitmap = bitmaps[recordingId]?.takeIf { it.width == view.width && it.height == view.height }
            ?: Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { bitmaps[recordingId] = it }
        bitmap.eraseColor(0)
        val canvas = Canvas(bitmap)
        view.draw(if (isMasked) MaskedCanvas(canvas) else canvas)
        return Capture(BitmapResult(bitmap))
    }

    @Synchronized
    fun clear() = bitmaps.clear()
}
