/*
 * Walks a ViewLight tree depth-first and asks the renderer of each eligible node to render itself,
 * then logs the elapsed time and how many nodes were rendered. `capture` resets the shared counter
 * before each walk, so the logged count covers only that walk. A failure on one node is logged and
 * does not stop the walk.
 */
package com.solraren.android.internal.features.norlavo.viewcapturing

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.norlavo.NorlaVoLogs

internal class BitmapCapturer {
    private var renderedCount = 0
    private val logger = Logger("BitmapCapturer")

    fun capture(viewLight: ViewLight) {
        try {
            renderedCount = 0
            val t0 = System.currentTimeMillis()
            renderTree(viewLight)
            val t1 = System.currentTimeMillis()
            logger.d("CreateBitmap Stats: t=${t1 - t0} c=$renderedCount")
        } catch (t: Throwable) {
            logger.e(t, "Bitmap creation fails")
        }
    }

    private fun renderTree(viewLight: ViewLight) {
        try {
            // Nodes that fail this filter are not rendered, but their children are still visited
            // below. The count goes up even when `renderer` is null.
            if (!viewLight.isWebView && viewLight.viewAlpha > 0.0f && viewLight.isVisible && !viewLight.isTransparent) {
                viewLight.renderer?.render()
                renderedCount++
            }
        } catch (t: Throwable) {
            NorlaVoLogs.logError(logger, "Fatal error drawing: $viewLight", t)
        }
        // Recursion sits outside the try, so a node whose render throws still has its subtree
        // processed.
        viewLight.children.forEach { child -> renderTree(child) }
    }
}
