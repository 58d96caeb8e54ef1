package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.solraren.android.core.communication.analytics.model.UiNodeScroller
import com.solraren.android.core.features.logging.Logger

/**
 * The whole scrolled area as one tall bitmap, page under page; scaled down by halves when it
 * would pass [maxBytes] (4 bytes a pixel).
 */
internal class ScrollAreaBitmapBuilder {
    var bitmap: Bitmap? = null
    var offset = 0
    var maxBytes = 12_000_000
    var scale = 1.0
    val config = Bitmap.Config.ARGB_8888

    /** [offset] and [maxBytes] under the names the long snapshot's steps use. */
    var currentHeight: Int by this::offset
    var maxPixels: Int by this::maxBytes

    fun processPageBitmap(window: Bitmap, page: UiNodeScroller.Page, scrolledRect: Rect) {
        val rect = Rect(page.rect).apply { intersect(0, 0, window.width, window.height) }
        if (rect.width() <= 0 || rect.height() <= 0) return
        val needed = offset + rect.height()
        while (4.0 * rect.width() * needed * scale * scale > maxBytes && scale > 1.0 / 64) scale /= 2
        val width = (rect.width() * scale).toInt().coerceAtLeast(1)
        val current = bitmap
        if (current == null || current.width != width || current.height < (needed * scale).toInt()) {
            val grown = Bitmap.createBitmap(width, (needed * scale).toInt().coerceAtLeast(1), config)
            current?.let { Canvas(grown).drawBitmap(it, null, Rect(0, 0, width, (offset * scale).toInt()), null) }
            current?.recycle()
            bitmap = grown
        }
        Canvas(bitmap!!).drawBitmap(
            window,
            rect,
            Rect(0, (offset * scale).toInt(), width, (needed * scale).toInt()),
            null,
        )
        offset = needed
        logger.d("Page ${page.progressCount}/${page.progressTotal} added, height $offset, scale $scale")
    }

    companion object {
        val logger = Logger("ScrollAreaBitmapBuilder")
    }
}

/**
 * The preview of a long snapshot: the scrolled area as merged so far.
 */
internal class PreviewBitmapBuilder {
    var bitmap: Bitmap? = null
    var offset = 0
    var windowWidth = 0
    var windowHeight = 0

    /** Set once strips of the screen were added; the scroll area's copy then no longer replaces them. */
    private var stitched = false

    /**
     * Appends the [source] rows of a page's capture below what the preview holds: the strip above
     * the scrolled area, each page, the strip below it.
     */
    fun addBitmap(page: Bitmap, source: Rect) {
        val rect = Rect(source)
        if (!rect.intersect(0, 0, page.width, page.height) || rect.isEmpty) return
        val width = if (windowWidth > 0) windowWidth else page.width
        val needed = offset + rect.height()
        val current = bitmap
        if (current == null || current.height < needed) {
            bitmap = Bitmap.createBitmap(width, needed, Bitmap.Config.ARGB_8888).also { grown ->
                current?.let { Canvas(grown).drawBitmap(it, 0f, 0f, null) }
            }
        }
        Canvas(bitmap!!).drawBitmap(page, rect, Rect(0, offset, rect.width(), needed), null)
        offset = needed
        stitched = true
    }

    fun drawScrollArea(scrollArea: ScrollAreaBitmapBuilder) {
        val area = scrollArea.bitmap ?: return
        if (stitched) return
        bitmap = area.copy(area.config ?: Bitmap.Config.ARGB_8888, false)
        offset = scrollArea.offset
    }
}
