package com.solraren.android.analytics.internal.features.viewbitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.BitmapBase64Encoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal sealed class ViewBitmapResult {
    class Success(val bitmap: Bitmap) : ViewBitmapResult()
    object Failure : ViewBitmapResult()

    /** The captured screen, or [view] drawn now when the capture failed. */
    fun captureBitmap(view: View): Bitmap = (this as? Success)?.bitmap
        ?: Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * The part of the captured screen inside these bounds, or null without a capture.
     */
    fun bitmapFor(left: Int, top: Int, width: Int, height: Int): Bitmap? {
        val screen = (this as? Success)?.bitmap ?: return null
        val x = left.coerceIn(0, screen.width)
        val y = top.coerceIn(0, screen.height)
        val w = (left + width - x).coerceAtMost(screen.width - x)
        val h = (top + height - y).coerceAtMost(screen.height - y)
        return if (w > 0 && h > 0) Bitmap.createBitmap(screen, x, y, w, h) else null
    }
}

/**
 * Draws the screen's root view, as it shows now, into a bitmap.
 */
internal class ViewBitmapProvider(private val rootView: () -> View?) {
    fun provide(): Bitmap? {
        val view = rootView() ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }
}

internal class ViewBitmapProviderFactory(val viewBitmapProvider: ViewBitmapProvider) {
    val viewProvider: ViewBitmapProvider get() = viewBitmapProvider
}

/**
 * Captures the screen on the main thread.
 */
internal class ViewBitmapCapturer(private val provider: ViewBitmapProvider) {
    suspend fun capture(): ViewBitmapResult = withContext(Dispatchers.Main) {
        provider.provide()?.let { ViewBitmapResult.Success(it) } ?: ViewBitmapResult.Failure
    }

    /**
     * Encodes a region of [bitmap] as base 64. With [optimizeForHeight], a region running past the
     * bitmap's bottom (a long snapshot whose pages held fewer rows than scrolled) is cut there;
     * without it, the region must lie inside the bitmap.
     */
    class Encoder(private val bitmap: Bitmap, private val optimizeForHeight: Boolean = false) {
        fun encodeRegion(x: Int, y: Int, width: Int, height: Int): String {
            val regionWidth = width.coerceAtMost(bitmap.width - x)
            val regionHeight = if (optimizeForHeight) height.coerceAtMost(bitmap.height - y) else height
            val region = if (x == 0 && y == 0 && regionWidth == bitmap.width && regionHeight == bitmap.height) {
                bitmap
            } else {
                Bitmap.createBitmap(bitmap, x, y, regionWidth, regionHeight)
            }
            return BitmapBase64Encoder(region).encode()
        }
    }

    /**
     * What an external view's snapshot is for: a preview or the real one.
     */
    class Listener(val delegate: Default, val isPreview: Boolean) {
        object Default
    }
}
