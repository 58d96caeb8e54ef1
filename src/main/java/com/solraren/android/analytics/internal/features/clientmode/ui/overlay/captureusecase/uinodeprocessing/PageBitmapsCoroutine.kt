/*
 * Captures the current view for one scroll page and copies that page's strip into two accumulators
 * on the processor. The preview builder gets it only when the shifted JSON view's scroll node is
 * the node being scrolled. The scroll-area builder keeps one tall bitmap that is grown and
 * downscaled as pages stack. Pages are appended at the builder's currentHeight, so invocations
 * must run in page order, and ScrollItemJsonCoroutine later encodes and resets that bitmap.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder.ScrollAreaBitmapBuilder
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapResult
import com.solraren.android.core.communication.analytics.model.UiNodeScroller

internal class PageBitmapsCoroutine(
    private val bitmapProvider: ViewBitmapResult,
    private val processor: UiVerticalScrollNodeSnapshotProcessor,
    private val page: UiNodeScroller.Page,
    private val it: Rect
) {
    operator fun invoke() {
        val bitmap = bitmapProvider.captureBitmap(processor.view)

        // The preview gets the area above the scroll rect `it` only on the first page and the area
        // below it only on the last, so the content outside the scroll rect appears once in the
        // stitched preview.
        if (processor.shiftJsonViewY.scrollNode.uiNode?.nodeObject
            == processor.scrollingNode.nodeObject) {
            if (page.isFirst) {
                processor.previewBitmapBuilder.addBitmap(
                    bitmap,
                    Rect(0, 0, bitmap.width, it.top)
                )
            }
            processor.previewBitmapBuilder.addBitmap(
                bitmap,
                Rect(0, page.rect.top, bitmap.width, page.rect.bottom)
            )
            if (page.isLast) {
                processor.previewBitmapBuilder.addBitmap(
                    bitmap,
                    Rect(0, it.bottom, bitmap.width, bitmap.height)
                )
            }
        }

        val aggregator = processor.scrollAreaBitmapBuilder
        val r = page.rect
        val pageWidth = r.width()
        val pageHeight = r.height()
        // An empty page rect adds nothing and leaves currentHeight unchanged.
        if (pageWidth > 0 && pageHeight > 0) {
            val pageBitmap = Bitmap.createBitmap(pageWidth, pageHeight, aggregator.config).apply {
                val canvas = Canvas(this)
                canvas.drawBitmap(
                    bitmap,
                    r,
                    RectF(0f, 0f, width.toFloat(), height.toFloat()),
                    null
                )
            }
            // currentHeight counts unscaled pixels, while the target bitmap stores them multiplied
            // by scale.
            val nextHeight = aggregator.currentHeight + pageBitmap.height
            val targetBitmap = aggregator.bitmap
            // The first page sizes the bitmap exactly to its own height, leaving no spare room for
            // the next page.
            if (targetBitmap == null) {
                aggregator.bitmap =
                    Bitmap.createBitmap(pageBitmap.width, nextHeight, aggregator.config)
            } else if (targetBitmap.height / aggregator.scale < nextHeight) {
                val oldScale = aggregator.scale
                // Grows to one and a half times the needed height to limit reallocations. Each
                // halving of scale shrinks both sides, so the pixel estimate drops by four. For
                // example, width 1080 and nextHeight 8000 give newHeight 12000 and 12,960,000
                // pixels, which is over 12,000,000, so scale becomes 0.5 and the estimate
                // 3,240,000.
                var newHeight = (nextHeight * 1.5f).toInt()
                var estimatedLength = targetBitmap.width * (aggregator.scale * newHeight).toInt()
                while (estimatedLength > aggregator.maxPixels) {
                    aggregator.scale /= 2
                    estimatedLength /= 4
                }
                // scaleDiff is the factor applied to the old content, for example 0.5 after one
                // halving from 1.0.
                val scaleDiff = aggregator.scale / oldScale

                if (scaleDiff != 1.0) {
                    ScrollAreaBitmapBuilder.logger.d(
                        "Rescaling bitmap from $oldScale to ${aggregator.scale}. Width: ${(targetBitmap.width / aggregator.scale).toInt()}, old height: ${aggregator.currentHeight}, " +
                            "new height: $newHeight, max number of pixels: ${aggregator.maxPixels}."
                    )
                }
                aggregator.bitmap = Bitmap.createBitmap(
                    (targetBitmap.width * scaleDiff).toInt(),
                    (newHeight * aggregator.scale).toInt(),
                    aggregator.config
                ).apply {
                    // The white fill covers the unused space below the copied content.
                    eraseColor(0xffffffff.toInt())
                    Canvas(this).drawBitmap(
                        targetBitmap,
                        Rect(0, 0, targetBitmap.width, targetBitmap.height),
                        Rect(
                            0,
                            0,
                            width,
                            (targetBitmap.height * scaleDiff).toInt()
                        ),
                        null
                    )
                }
                // The old bitmap is recycled only after it has been drawn into the new one.
                targetBitmap.recycle()
            }
            aggregator.bitmap?.let { targetBitmap ->
                val canvas = Canvas(targetBitmap)
                // The page is drawn scaled into the slot that starts at currentHeight times scale.
                canvas.drawBitmap(
                    pageBitmap,
                    Rect(0, 0, pageBitmap.width, pageBitmap.height),
                    Rect(
                        0,
                        (aggregator.currentHeight * aggregator.scale).toInt(),
                        (pageBitmap.width * aggregator.scale).toInt(),
                        ((aggregator.currentHeight + pageBitmap.height) * aggregator.scale).toInt()
                    ),
                    null
                )
            }
            pageBitmap.recycle()
            aggregator.currentHeight += pageHeight
        }
    }
}
