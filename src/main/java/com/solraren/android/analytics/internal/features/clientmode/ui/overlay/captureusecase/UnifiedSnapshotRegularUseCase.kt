/*
 * Captures the current view tree as a snapshot and delivers it, publishing progress on the shared
 * state flow. captureSnapshot builds a node tree and encoded image from the glass pane's root
 * view, wraps the tree in SnapshotData, and passes it to sendSnapshot. sendSnapshot either sends
 * it straight to the screen graph callback or hands it, with the state flow, to the external views
 * processor. Any throwable along the way becomes a Failed state with a reason.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import com.solraren.android.analytics.internal.features.clientmode.screencapture.ExternalViewsProcessor
import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.SnapshotData
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.RecorderConfig
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenGraphCallback
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.SnapshotProcessorContext
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.UiNodeTreeProcessor
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing.getEncodedImage
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapCapturer
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.uigestureinterceptor.gestures.GlassPane
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.yield

internal class UnifiedSnapshotRegularUseCase(
    private val glassPane: GlassPane,
    private val snapshotStatusPublisher: SnapshotStatusPublisher,
    private val uiNodeSnapshotProcessorProvider: SnapshotProcessorContext,
    private val externalViewsProcessor: ExternalViewsProcessor,
    private val screenGraphCallback: ScreenGraphCallback,
    private val uiNodeContext: ViewUiNode.ViewUiNodeContext
) {
    private val logger = Logger("UnifiedSnapshotRegularUseCase")

    suspend fun captureSnapshot(recorderConfig: RecorderConfig) {
        try {
            // With no root view it returns before emitting any state, so observers see neither
            // Capturing nor Failed.
            val rootView = glassPane.viewTreeRootView ?: return

            logger.i("Starting unified snapshot: $recorderConfig")

            val rootNode = ViewUiNode(uiNodeContext, rootView)
            snapshotStatusPublisher.snapshotStateFlow.emit(SnapshotState.Capturing)
            val uiNodeTreeProcessor =
                UiNodeTreeProcessor(
                    uiNodeSnapshotProcessorProvider,
                    recorderConfig,
                    rootNode
                )
            val jsonViewNode: JsonViewNode = uiNodeTreeProcessor.processRootNode()
            // A null image throws here and lands in the catch below as Unknown, since "No preview
            // bitmap" does not contain "hardware bitmap".
            val encodedImage =
                uiNodeTreeProcessor.getEncodedImage() ?: throw IllegalStateException("No preview bitmap")

            val snapshotData = buildSnapshotData(jsonViewNode)

            // A non-null preview in the config marks this snapshot as a preview.
            val isPreview = recorderConfig.preview != null
            sendSnapshot(snapshotData, encodedImage, isPreview)

            logger.i("Done")
        } catch (throwable: Throwable) {
            // yield throws CancellationException if the coroutine was cancelled, so a cancelled
            // capture exits here instead of being reported as Failed.
            yield()
            val reason = when {
                throwable is OutOfMemoryError -> SnapshotState.FailureReason.OutOfMemory
                // Case-sensitive substring match: a message such as "cannot draw hardware bitmaps"
                // maps to HardwareBitmap, while "Hardware Bitmap" falls to Unknown.
                throwable.message?.contains("hardware bitmap") == true -> SnapshotState.FailureReason.HardwareBitmap
                else -> SnapshotState.FailureReason.Unknown
            }
            snapshotStatusPublisher.logger.e(throwable, "Failed to capture screen: $reason")
            // A null screen URL is sent as an empty string.
            snapshotStatusPublisher.snapshotStateFlow.emit(
                SnapshotState.Failed(reason, glassPane.screenUrl.orEmpty())
            )
        }
    }

    /**
     * The result always holds exactly one node, the processed root, with a null screen URL stored
     * as an empty string.
     */
    private fun buildSnapshotData(jsonViewNode: JsonViewNode): SnapshotData {
        return SnapshotData().apply {
            this.screenId = glassPane.screenId
            this.screenUrl = glassPane.screenUrl.orEmpty()
            this.customVars = glassPane.customVar
            this.nodes = listOf(jsonViewNode)
        }
    }

    private suspend fun sendSnapshot(snapshotData: SnapshotData, previewBitmap: String, isPreview: Boolean) {
        // Only this branch emits Sending itself; the external branch passes the state flow on, and
        // any later states come from the external views processor.
        if (!externalViewsProcessor.hasExternalViews()) {
            logger.i("Sending snapshot")
            snapshotStatusPublisher.snapshotStateFlow.emit(SnapshotState.Sending)
            screenGraphCallback.send(snapshotData, previewBitmap, isPreview)
        } else {
            val rootView = glassPane.viewTreeRootView
            // The root view is read again and can be null by now; in that case view collection is
            // skipped, but processing still goes ahead.
            if (rootView != null) {
                externalViewsProcessor.collectViews(snapshotData, rootView, isPreview, uiNodeSnapshotProcessorProvider.viewBitmapProviderFactory)
            }
            logger.i("Passing snapshot processing to external view")

            // The listener pairs the Default listener with the preview flag, for the external
            // views processor to use.
            val viewBitmapListener = ViewBitmapCapturer.Listener(
                ViewBitmapCapturer.Listener.Default,
                isPreview
            )
            externalViewsProcessor.process(
                snapshotData,
                previewBitmap,
                viewBitmapListener,
                screenGraphCallback,
                snapshotStatusPublisher.snapshotStateFlow
            )
        }
    }
}
