/*
 * Turns a UI node tree into a JsonViewNode tree that holds each node's name, path, bounds and
 * visibility, with a Base64 PNG preview on the root. Depending on the recorder configuration, the
 * root's children are either its direct child nodes or the nodes found to hold a scroller. Every
 * child goes through processNode, which drops excluded nodes, recurses through buildNode, or hands
 * scrollable nodes to UiVerticalScrollNodeSnapshotProvider, which receives this processor itself.
 * encodedImage is state shared between the root capture and those scroll captures.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import android.graphics.Rect
import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.RecorderConfig
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder.PreviewBitmapBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.previewbuilder.ScrollAreaBitmapBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeBoundsJsonBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeNameJsonBuilder
import com.solraren.android.analytics.internal.features.viewbitmap.ViewBitmapCapturer
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.analytics.model.findNodesByLevel
import com.solraren.android.core.communication.analytics.model.getBounds
import com.solraren.android.core.communication.analytics.model.getChildNodes
import kotlinx.coroutines.withContext

/**
 * Processes UI node tree to generate a JSON view node
 * @property context The context for processing the UI node tree.
 * @property recorderConfig The configuration for the recorder.
 * @property rootNode The root UI node.
 */
internal class UiNodeSnapshotProcessor(
    internal val context: SnapshotProcessorContext,
    val recorderConfig: RecorderConfig,

    val rootNode: ViewUiNode
) {
    /**
     * Set first to the root preview, then overwritten by each scroll capture that yields a preview
     * bitmap, so it ends up holding the last one encoded.
     */
    internal var encodedImage: String? = null
    /**
     * Processes the root node and its children.
     * @return The JSON representation of the root node.
     */
    @Suppress("NestedBlockDepth")
    suspend fun processRootNode(): JsonViewNode {

        val viewBitmap = ViewBitmapCapturer(context.viewBitmapProviderFactory.viewProvider).capture()

        // The preview must finish before the root bounds below read encodedImage, and only this
        // step is moved to the context dispatcher.
        encodedImage = withContext(context.dispatcherDefault) {
          CapturePreviewCoroutine(viewBitmap,this@UiNodeSnapshotProcessor)()
        }
        val jsonViewNode = JsonViewNode()
        jsonViewNode.nameJson = NodeNameJsonBuilder(
            name = rootNode.name,
            path = rootNode.incrementalPath
        ).build()
        val rootBounds = rootNode.bounds
        jsonViewNode.boundsJson = NodeBoundsJsonBuilder(
            width = rootBounds.width(),
            height = rootBounds.height(),
            x = rootBounds.left,
            y = rootBounds.top,
            image = encodedImage,
            backgroundColor = "#00FFFFFF",
            isVisible = rootNode.isVisible,
            alpha = 1.0f,
            isInteractionEnabled = rootNode.isInteractionEnabled
        ).build()

        // This is the same Rect as rootBounds. Rect.intersect changes only its receiver, so
        // children clipping against it leave the root bounds intact.
        val parentBounds = rootNode.bounds
        val children = mutableListOf<JsonViewNode>()
        // When childrenOnly is false, only nodes matched by HasScrollerPredicate are visited.
        // Because forceTraverse is false, processNode scroll-captures each of them unless it is
        // excluded from gestures.
        if (recorderConfig.childrenOnly) {
            for (child in rootNode.getChildNodes()) {
                val capture = processNode(
                    node = child,
                    parentBounds = parentBounds,
                    forceTraverse = false
                )
                // A null result comes from an excluded node, a node outside its parent or a null
                // scroll capture, and it is skipped.
                if (capture != null) {
                    children.add(capture)
                }
            }
        } else {
            // Only the nodes holding a scroller are processed
            val childrenList = rootNode.findNodesByLevel(
                childNodes = false,
                predicate = HasScrollerPredicate
            )
            for (child in childrenList) {
                val capture = processNode(
                    node = child,
                    parentBounds = parentBounds,
                    forceTraverse = false
                )
                if (capture != null) {
                    children.add(capture)
                }
            }
        }

        jsonViewNode.children = children
        return jsonViewNode
    }

    /**
     * Builds a JSON view node for the given UI node.
     * @param node The UI node.
     * @param parentBounds The bounds of the parent node.
     * @param forceTraverse Whether to force traversal of child nodes.
     * @return The JSON view node or null if not processed.
     */
    private suspend fun buildNode(node: UiNode, parentBounds: Rect?, forceTraverse: Boolean): JsonViewNode? {
        val bounds = node.getBounds()
        // Rect.intersect clips bounds in place and returns false when there is no overlap. For
        // example, a node at (0,0,100,300) inside a parent at (0,0,100,200) becomes 100 by 200,
        // while a node at (0,250,100,300) is dropped. A null parent skips clipping.
        if (parentBounds != null && !bounds.intersect(parentBounds)) {
            return null
        }

        val jsonViewNode = JsonViewNode()
        jsonViewNode.nameJson = NodeNameJsonBuilder(
            name = node.name,
            path = node.incrementalPath
        ).build()
        jsonViewNode.boundsJson = NodeBoundsJsonBuilder(
            width = bounds.width(),
            height = bounds.height(),
            x = bounds.left,
            y = bounds.top,
            image = null,
            backgroundColor = "#00FFFFFF",
            isVisible = node.isVisible,
            alpha = 1.0f,
            isInteractionEnabled = node.isInteractionEnabled
        ).build()

        // Only nodes backed by an Android view reach the external views processor, together with
        // the JSON node being built.
        if (node is ViewUiNode) {
            val view = node.view
            context.externalViewsProcessor.process(view, jsonViewNode)
        }

        val children = mutableListOf<JsonViewNode>()
        // Children are clipped against this node's already clipped bounds, so clipping accumulates
        // down the tree, and forceTraverse passes through unchanged.
        for (child in node.getChildNodes()) {
            val capture = processNode(child, bounds, forceTraverse)
            if (capture != null) {
                children.add(capture)
            }
        }
        jsonViewNode.children = children

        return jsonViewNode
    }

    internal suspend fun processNode(node: UiNode, parentBounds: Rect?, forceTraverse: Boolean): JsonViewNode? {
        // An excluded node is dropped together with its whole subtree.
        if (node.isExcludedFromGesture) return null

        val scroller = node.scroller
        // forceTraverse makes scrollable nodes be walked like plain ones instead of being
        // scroll-captured.
        return if (forceTraverse || scroller == null) {
            buildNode(node, parentBounds, forceTraverse)
        } else {
            // Each scrollable node gets a fresh provider and its own pair of builders.
            val scrapper = UiVerticalScrollNodeSnapshotProvider(
                processor = this@UiNodeSnapshotProcessor,
                previewBitmapBuilder = PreviewBitmapBuilder(),
                scrollAreaBitmapBuilder = ScrollAreaBitmapBuilder(),
                scrollingNode = node
            )
            val jsonViewNode = scrapper.captureSnapshot()
            val previewBitmap = scrapper.getPreviewBitmap()
            // When a preview bitmap exists, it replaces encodedImage, while the root bounds JSON
            // keeps the string it was built with.
            if (previewBitmap != null) {
                encodedImage = withContext(context.dispatcherDefault) {
                    BitmapBase64Encoder(previewBitmap).encode()
                }
            }
            jsonViewNode
        }
    }
}
