package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.roundToInt

/**
 * One bitmap refilled for each view instead of one allocated per view; it is allocated again only
 * when the size asked for changes.
 */
class ReusableBitmap(width: Int = 1, height: Int = 1) {
    var bitmap: Bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        private set

    private fun cleared(width: Int, height: Int): Canvas {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        if (bitmap.width != w || bitmap.height != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        } else {
            bitmap.eraseColor(0)
        }
        return Canvas(bitmap)
    }

    /**
     * Copies the [width]x[height] region of [source] at ([x], [y]), scaled to [outWidth]x[outHeight];
     * what lies outside [source] stays transparent.
     */
    fun fillAndResizeFromCropped(
        source: Bitmap,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        outWidth: Int = width,
        outHeight: Int = height,
    ) {
        val canvas = cleared(outWidth, outHeight)
        val left = x.coerceAtLeast(0)
        val top = y.coerceAtLeast(0)
        val right = minOf(x + width, source.width)
        val bottom = minOf(y + height, source.height)
        if (width <= 0 || height <= 0 || right <= left || bottom <= top) return
        val scaleX = bitmap.width / width.toFloat()
        val scaleY = bitmap.height / height.toFloat()
        val part = Bitmap.createScaledBitmap(
            Bitmap.createBitmap(source, left, top, right - left, bottom - top),
            ((right - left) * scaleX).roundToInt().coerceAtLeast(1),
            ((bottom - top) * scaleY).roundToInt().coerceAtLeast(1),
            true,
        )
        canvas.drawBitmap(part, (left - x) * scaleX, (top - y) * scaleY, null)
    }

    /** [source] scaled to [width]x[height] and drawn over [color]. */
    fun fillWithColorAndResizeFrom(source: Bitmap, width: Int, height: Int, color: Int) {
        val canvas = cleared(width, height)
        bitmap.eraseColor(color)
        canvas.drawBitmap(Bitmap.createScaledBitmap(source, bitmap.width, bitmap.height, true), 0f, 0f, null)
    }
}
