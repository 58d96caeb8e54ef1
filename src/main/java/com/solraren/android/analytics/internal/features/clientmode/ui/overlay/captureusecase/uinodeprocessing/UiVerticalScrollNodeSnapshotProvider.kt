/*
 * Builds a JSON snapshot of a vertically scrollable UI node by paging its scroller from start to
 * end, capturing a screen bitmap and the newly visible child nodes on each page. captureSnapshot
 * resets the preview and scroll-area bitmap builders, starts scrolling, then runs
 * scrollAndCollect, which loops until the scroller reports the last page while summing the
 * scrolled height into dy. Collected children are shifted by a per-page y offset so they share one
 * tall coordinate space, and lastIndexInParent, shared across pages, keeps a child from being
 * added twice. The scroller is restored in a finally block even when the capture is cancelled.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Bitmap
import android.graphics.Rect
import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenRecorderEvents
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder.PreviewBitmapBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder.ScrollAreaBitmapBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeBoundsJsonBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeNameJsonBuilder
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapCapturer
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapResult
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.analytics.model.UiNodeScroller
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * In order to capture a snapshot of a scrollable view we do the following:
 * 1. Begin capturing JSON for its UI nodes and create a screenshot.
 * 2. Scroll down by one page and discard the nodes that were captured and continue capturing.
 */

internal class UiVerticalScrollNodeSnapshotProvider(
    private val processor: UiNodeTreeProcessor,
    val previewBitmapBuilder: PreviewBitmapBuilder,
    val scrollAreaBitmapBuilder: ScrollAreaBitmapBuilder,
    val scrollingNode: UiNode,
) : UiNodeSnapshotProvider {

    val logger = Logger("UiVerticalScrollNodeSnapshotProvider")
    val sessionContext = processor.processorContext

    val view = processor.rootNode.view

    /**
     * Highest indexInParent added so far in the current capture; it is reset to -1 at the start of
     * each captureSnapshot call and carries over from page to page within it.
     */
    private var lastIndexInParent = -1

    override fun getPreviewBitmap(): Bitmap? = previewBitmapBuilder.bitmap

    /**
     * Returns a root node that mirrors the scrolling node's name, path and bounds, whose children
     * are the collected page nodes followed by one item built from the total scrolled height.
     */
    override suspend fun captureSnapshot(): JsonViewNode {
        // Throws IllegalStateException when the node has no scroller, before any builder state is
        // reset.
        val scroller = checkNotNull(scrollingNode.scroller) { "No scroller!" }

        val rootNode = JsonViewNode()
        rootNode.viewInfo = NodeNameJsonBuilder(
            name = scrollingNode.name,
            incrementalPath = scrollingNode.incrementalPath,
        ).toJson()
        val nodeBounds = scrollingNode.bounds
        // The background string is in ARGB form with a zero alpha byte, so the root itself draws
        // nothing over its children.
        rootNode.bounds = NodeBoundsJsonBuilder(
            width = nodeBounds.width(),
            height = nodeBounds.height(),
            x = nodeBounds.left,
            y = nodeBounds.top,
            image = null,
            backgroundColor = "#00FFFFFF",
            visible = scrollingNode.isVisible,
            alpha = 1.0f,
            interactionEnabled = scrollingNode.isInteractionEnabled,
        ).toJson()
        rootNode.heatmapId = scrollingNode.scrollWatcher?.heatmapId

        try {
            // Reset previous results
            lastIndexInParent = -1
            previewBitmapBuilder.bitmap = null
            previewBitmapBuilder.offset = 0
            previewBitmapBuilder.windowWidth = 0
            previewBitmapBuilder.windowHeight = 0
            val windowWidth = view.width
            val windowHeight = view.height
            previewBitmapBuilder.windowWidth = windowWidth
            previewBitmapBuilder.windowHeight = windowHeight

            scrollAreaBitmapBuilder.bitmap?.recycle()
            scrollAreaBitmapBuilder.bitmap = null
            scrollAreaBitmapBuilder.offset = 0
            scrollAreaBitmapBuilder.maxBytes = 12_000_000
            scrollAreaBitmapBuilder.scale = 1.0

            // This replaces the limit set a few lines above with six bytes per pixel of the node;
            // for example, a 1080 by 2000 node allows 12,960,000 bytes.
            scrollAreaBitmapBuilder.maxBytes = scrollingNode.bounds.width() * scrollingNode.bounds.height() * 6

            logger.d("Starting scrolling ${scrollingNode.name}")

            // Start scrolling UI node
            scroller.startScrolling()

            val dy = scrollAndCollect(scroller, rootNode)

            // dy is the sum of all page heights, so the item is built from the full scrolled
            // length.
            val item = withContext(sessionContext.dispatcher) {
                ScrollItemJsonCoroutine(this@UiVerticalScrollNodeSnapshotProvider, scroller, dy)()
            }
            // Appends after the nodes that scrollAndCollect already assigned to rootNode.children.
            rootNode.children = rootNode.children.orEmpty() + listOf(item)
        } finally {
            // NonCancellable lets the restore step finish even if the calling coroutine was
            // cancelled, so the node is not left scrolled.
            withContext(NonCancellable) {
                withContext(sessionContext.dispatcher) {
                    ScrollerRestoreCoroutine(this@UiVerticalScrollNodeSnapshotProvider, scroller)()
                }
            }
        }

        return rootNode
    }

    private suspend fun scrollAndCollect(
        scroller: UiNodeScroller,
        rootNode: JsonViewNode,
    ): Int {
        var dy = 0
        val nodes = mutableListOf<JsonViewNode>()
        var page: UiNodeScroller.Page

        // Falls back to 0, meaning no wait between scrolling and capturing, when the preference is
        // not set.
        val scrollDelayInt = sessionContext.preferencesStore.getInt(
            PreferencesKey.CLIENT_MODE_LONG_SNAPSHOT_SCROLL_DELAY_MILLISECONDS,
            0,
        )

        val scrollDelay = scrollDelayInt.milliseconds
        // Read once before the loop, so every page uses the same rect for bitmap capture and
        // offset math.
        val scrolledRect = scroller.scrollRect

        // A do-while runs at least once, so a node whose first page is already the last still gets
        // one capture.
        do {
            page = scroller.scrollToNextPage()

            logger.d("processing: $page")

            // Added before collecting, so collectVisibleNodes sees the running total that includes
            // this page.
            dy += page.rect.height()

            sessionContext.snapshotStatusPublisher.snapshotStateFlow.emit(
                ScreenRecorderEvents.ProgressUpdate(page.progressCount, page.progressTotal),
            )

            // Wait for the configured delay before capturing the page.
            delay(scrollDelay)
            captureViewBitmap(page, scrolledRect)

            // Bitmaps are captured on every page, but nodes are collected only while the recorder
            // config is enabled.
            if (processor.recorderConfig.enabled) {
                page.collectVisibleNodes(scrollingNode, scrolledRect, dy, nodes, processor)
            }
            sessionContext.snapshotPausingController.runExclusive {
                previewBitmapBuilder.drawScrollArea(scrollAreaBitmapBuilder)
            }
        } while (!page.isLast)

        // Replaces whatever children rootNode held before.
        rootNode.children = nodes

        return dy
    }

    private suspend fun captureViewBitmap(
        page: UiNodeScroller.Page,
        scrolledRect: Rect,
    ) {
        val capturer = ViewBitmapCapturer(sessionContext.viewBitmapProviderFactory.viewBitmapProvider)

        val result = capturer.capture()
        withContext(sessionContext.dispatcher) {
            // A failed capture is skipped without error, and that page adds no bitmap.
            if (result is ViewBitmapResult.Success) {
                PageBitmapsCoroutine(result, this@UiVerticalScrollNodeSnapshotProvider, page, scrolledRect)()
            }
        }
    }

    /**
     * Processes each direct child whose bottom edge falls within this page, clipped by
     * collectedRect, then shifts it into the combined coordinate space.
     */
    private suspend fun UiNodeScroller.Page.collectVisibleNodes(
        node: UiNode,
        scrolledRect: Rect,
        dy: Int,
        nodes: MutableList<JsonViewNode>,
        processor: UiNodeTreeProcessor,
    ) {
        // For example, with scrolledRect.top 200, dy 1600 and rect.bottom 1000, every collected
        // node moves down by 800.
        val yOffset = scrolledRect.top + dy - rect.bottom
        val collectedRect = Rect(rect)

        // Don't clip nodes above the current page.
        collectedRect.top = Integer.MIN_VALUE

        val processedItems = mutableListOf<Int>()

        for (childNode in node.childNodes) {
            val bounds = childNode.bounds
            // A child that still extends past the page bottom is left for a later page.
            val nodeBottomVisible = bounds.bottom <= rect.bottom

            @Suppress("ktlint:standard:max-line-length")
            val nodeVisibleWorkaround = isLast && bounds.top < rect.bottom && rect.bottom < bounds.bottom
            if (!(nodeBottomVisible || nodeVisibleWorkaround)) {
                continue
            }

            val currentIndexInParent = childNode.indexInParent
            // Skips any child whose index is not above the last one added, so a child already
            // emitted on an earlier page is not added again.
            if (currentIndexInParent <= lastIndexInParent) {
                continue
            }

            processedItems.add(currentIndexInParent)
            // processedItems records every attempt, but lastIndexInParent advances only when
            // processNode returns a node.
            processor.processNode(childNode, collectedRect, true)?.let { child ->
                child.shiftJsonViewY(yOffset)
                nodes.add(child)
                lastIndexInParent = currentIndexInParent
            }
        }
        logger.d("processed items: $processedItems")
    }

    /**
     * Adds yOffset to "y" in this node and, recursively, in every descendant, so each subtree
     * moves as a whole.
     */
    private fun JsonViewNode.shiftJsonViewY(yOffset: Int) {
        // Update "y"
        bounds.put("y", bounds.getInt("y") + yOffset)

        children?.forEach { child ->
            child.shiftJsonViewY(yOffset)
        }
    }

}
