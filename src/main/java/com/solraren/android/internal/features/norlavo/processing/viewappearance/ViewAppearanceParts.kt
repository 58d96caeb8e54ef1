package com.solraren.android.internal.features.norlavo.processing.viewappearance

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.solraren.android.core.communication.norlavo.ReusableBitmap
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.communication.norlavo.ViewLightRenderer

/** The cropper of a view's part of a capture, a reused bitmap under the name the processors give it. */
internal typealias ViewBitmapCropper = ReusableBitmap

/** The masker's working bitmaps, kept from view to view. */
internal class MaskingState {
    val small = ReusableBitmap(1, 1)
    val masked = ReusableBitmap(1, 1)
}

/** The opaque backdrop a semi-transparent capture is drawn onto. */
internal class BackgroundBitmapFiller {
    val bitmapHolder = ReusableBitmap(1, 1)
}

/**
 * The screen as captured, at the capture's scale, which each view's part is cropped from; a
 * cropped part is cleared so views drawn under it don't show it again.
 */
internal class CaptureBitmapSource(private val scale: () -> Float = { 1f }) {
    var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        private set

    private fun covering(right: Int, bottom: Int): Canvas {
        if (right > bitmap.width || bottom > bitmap.height) {
            val grown = Bitmap.createBitmap(maxOf(right, bitmap.width), maxOf(bottom, bitmap.height), Bitmap.Config.ARGB_8888)
            Canvas(grown).drawBitmap(bitmap, 0f, 0f, null)
            bitmap = grown
        }
        return Canvas(bitmap)
    }

    fun clearBitmap(x: Int, y: Int, width: Int, height: Int) {
        val left = x.coerceIn(0, bitmap.width)
        val top = y.coerceIn(0, bitmap.height)
        val w = (minOf(x + width, bitmap.width) - left).coerceAtLeast(0)
        val h = (minOf(y + height, bitmap.height) - top).coerceAtLeast(0)
        if (w > 0 && h > 0) bitmap.setPixels(IntArray(w * h), 0, w, left, top, w, h)
    }

    /** Puts an already scaled window capture at ([x], [y]). */
    fun fillFromBitmapAndScale(source: Bitmap, x: Int, y: Int) {
        covering(x + source.width, y + source.height).drawBitmap(source, x.toFloat(), y.toFloat(), null)
    }

    /** Draws [view], which lies at ([x], [y]) in [root]'s window, at the capture's scale. */
    fun fillFromViewAndScale(view: View, root: View?, x: Int, y: Int) {
        val scale = scale()
        val canvas = covering(
            (maxOf(root?.width ?: 0, x + view.width) / scale).toInt().coerceAtLeast(1),
            (maxOf(root?.height ?: 0, y + view.height) / scale).toInt().coerceAtLeast(1),
        )
        canvas.scale(1 / scale, 1 / scale)
        canvas.translate(x.toFloat(), y.toFloat())
        view.draw(canvas)
    }
}

/** The capture source under the name the recycling processor hands its base class. */
internal typealias ComposeNodeBuilder = CaptureBitmapSource

/**
 * Reads a view's picture down to a few pixels: its colors, how many differ, the dominant one, and
 * the mean and variance of their lightness. [border] pixels are left out at each edge.
 */
internal class PixelColorSampler(private val border: Int) {
    fun sample(bitmap: Bitmap): ScaledPixels {
        val width = (bitmap.width - 2 * border).coerceAtLeast(1)
        val height = (bitmap.height - 2 * border).coerceAtLeast(1)
        val region = if (border > 0 && bitmap.width > 2 * border && bitmap.height > 2 * border) {
            Bitmap.createBitmap(bitmap, border, border, width, height)
        } else {
            bitmap
        }
        val small = Bitmap.createScaledBitmap(region, minOf(SIDE, region.width), minOf(SIDE, region.height), false)
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        val counts = pixels.groupBy { it }.mapValues { it.value.size }
        val lightness = pixels.map { (Color.red(it) + Color.green(it) + Color.blue(it)) / (3 * 255f) }
        val average = lightness.average().toFloat()
        val variance = lightness.map { (it - average) * (it - average) }.average().toFloat()
        return ScaledPixels(pixels, counts.maxByOrNull { it.value }?.key ?: Color.TRANSPARENT, counts.size, average, variance)
    }

    private companion object {
        const val SIDE = 16
    }
}

// A view copy's parts under the getter names the recycling processor calls them by.

internal fun ViewLight.isWebView(): Boolean = isWebView

internal fun ViewLight.isTransparent(): Boolean = isTransparent

internal fun ViewLight.isBlurNeeded(): Boolean = isBlurNeeded

internal fun ViewLight.getChildren(): List<ViewLight> = children

internal fun ViewLight.getRenderer(): ViewLightRenderer? = renderer

internal fun ViewLight.getPosX(): Int = posX

internal fun ViewLight.getPosY(): Int = posY
