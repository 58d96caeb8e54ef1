/*
 * Puts the processor's scroll-area bitmap builder back to its starting values and then ends
 * scrolling on the given scroller. The builder is reset first, so its bitmap is released before
 * the suspending scroller call runs.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.core.communication.analytics.model.UiNodeScroller

internal class ScrollerRestoreCoroutine(
    private val processor: UiVerticalScrollNodeSnapshotProcessor,
    private val scroller: UiNodeScroller
) {
    suspend operator fun invoke() {
        with(processor) {
            with(scrollAreaBitmapBuilder) {
                // Recycling frees the pixel memory right away, before the reference is dropped.
                bitmap?.recycle()
                bitmap = null
                offset = 0
                maxPixels = 12_000_000
                scale = 1.0
            }

            logger.d("Restoring scroller initial state")
            scroller.endScrolling()
            logger.d("Scroller done")
        }
    }
}
