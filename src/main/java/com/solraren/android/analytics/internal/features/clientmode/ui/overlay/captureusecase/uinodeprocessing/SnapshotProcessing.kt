package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Bitmap
import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapResult
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.analytics.model.parentsToRoot

/**
 * The tree processor of a client-mode snapshot, as the use case names it.
 */
internal typealias UiNodeTreeProcessor = UiNodeSnapshotProcessor

/**
 * The long snapshot of a scrolling node, as its steps (ScrollItemJsonCoroutine, ScrollerRestoreCoroutine) name it.
 */
internal typealias UiVerticalScrollNodeSnapshotProcessor = UiVerticalScrollNodeSnapshotProvider

internal val UiNodeSnapshotProcessor.processorContext: SnapshotProcessorContext get() = context

internal fun UiNodeSnapshotProcessor.getEncodedImage(): String? = encodedImage

internal val SnapshotProcessorContext.dispatcher get() = dispatcherDefault

/**
 * Snapshots one scrolling node, page by page.
 */
internal interface UiNodeSnapshotProvider {
    fun getPreviewBitmap(): Bitmap?

    suspend fun captureSnapshot(): JsonViewNode
}

/**
 * The screen's preview image, encoded, when the capture worked.
 */
internal class CapturePreviewCoroutine(private val viewBitmap: ViewBitmapResult, private val processor: UiNodeSnapshotProcessor) {
    operator fun invoke(): String? = (viewBitmap as? ViewBitmapResult.Success)?.bitmap?.let { BitmapBase64Encoder(it).encode() }
}

/**
 * The screen's main scroller at or above a scrolling node, taken as the gestures' positions take
 * it (the outermost one whose scroll watcher is main); the long snapshot's preview strips are
 * made for that scroller alone.
 */
internal class PreviewTarget(scrollingNode: UiNode) {
    class ScrollNode(val uiNode: UiNode?)

    val scrollNode = ScrollNode(scrollingNode.parentsToRoot(includeSelf = true).lastOrNull { it.scrollWatcher?.isMain == true })
}

/** The preview's scroller, under the name the page step reads it by. */
internal val UiVerticalScrollNodeSnapshotProvider.shiftJsonViewY: PreviewTarget get() = PreviewTarget(scrollingNode)
