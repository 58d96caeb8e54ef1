/*
 * Turns the scroll-area bitmap stacked by PageBitmapsCoroutine into one item JSON node sized to
 * the scroll rect's width and the given height. It then clears the builder so the next scroll
 * capture starts from an empty, unscaled bitmap.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeBoundsJsonBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeNameJsonBuilder
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapCapturer
import com.solraren.android.core.communication.analytics.model.UiNodeScroller

internal class ScrollItemJsonCoroutine(
    private val processor: UiVerticalScrollNodeSnapshotProcessor,
    private val scroller: UiNodeScroller,
    private val height: Int
) {
    operator fun invoke(): JsonViewNode {
        val r = scroller.scrollRect
        val height = this.height
        val aggregator = processor.scrollAreaBitmapBuilder

        // The encoded region is in scaled pixels: width 1080 and height 8000 at scale 0.5 read a
        // 540 by 4000 region. A zero width or height gives no image. Positive sizes with no bitmap
        // throw, and the reset below is then skipped.
        val mergedImage = if (r.width() > 0 && height > 0) {
            aggregator.bitmap?.let { ViewBitmapCapturer.Encoder(it, optimizeForHeight = true).encodeRegion(0, 0, (r.width() * aggregator.scale).toInt(), (height * aggregator.scale).toInt()) } ?: error("Cannot generate merged bitmap!")
        } else {
            null
        }
        // Release the merged bitmap and restore the builder's initial state
        aggregator.bitmap?.recycle()
        aggregator.bitmap = null
        aggregator.currentHeight = 0
        aggregator.maxPixels = 12000000
        aggregator.scale = 1.0
        // The node is placed at the scroll rect's left and top with a transparent background, so
        // only the merged image shows.
        return JsonViewNode().apply {
            nameJson =
                NodeNameJsonBuilder("item", path = "item:eq(0)")
                    .build()
            boundsJson =
                NodeBoundsJsonBuilder(
                    r.width(),
                    height,
                    r.left,
                    r.top,
                    image = mergedImage,
                    backgroundColor = "#00FFFFFF",
                    isVisible = true,
                    alpha = 1.0f
                )
                    .build()
        }
    }
}
