/*
 * Scrolls a vertical RecyclerView step by step and reports the part of its padded bounds that is
 * visible on screen. updateScrollRectAndSavePosition fills the inherited scrollRect and saves the
 * layout manager state into savedState. restorePosition later applies that saved state once and
 * then clears it, so it only has an effect after a save. scrollBy moves the list by pixels and
 * scrollTo moves it to an item position, and both suspend until LayoutWaiter reports a layout of
 * the list.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.LayoutWaiter
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.core.communication.analytics.model.VerticalLazyBaseUiNodeScroller
import com.solraren.android.core.features.logging.Logger

internal class VerticalRecyclerViewUiNodeScroller(
    viewNode: ViewUiNode,
) : VerticalLazyBaseUiNodeScroller(viewNode) {
    private val logger = Logger("VerticalLazyUiNodeScroller")
    /**
     * The wrapped node's view must be a RecyclerView; any other type makes construction fail with
     * a ClassCastException.
     */
    private val recyclerView = viewNode.view as RecyclerView
    /**
     * Reused buffer for getLocationOnScreen, overwritten on each update.
     */
    private val screenLocation = IntArray(2)
    private var savedState: Parcelable? = null

    override suspend fun restorePosition() {
        savedState?.let { recyclerView.layoutManager?.onRestoreInstanceState(it) }
        // Clearing it means a second restore without a new save does nothing.
        savedState = null
    }

    override fun updateScrollRectAndSavePosition() {
        recyclerView.getLocationOnScreen(screenLocation)

        val left = screenLocation[0] + recyclerView.paddingLeft
        val top = screenLocation[1] + recyclerView.paddingTop
        val right = screenLocation[0] + recyclerView.width - recyclerView.paddingRight
        val bottom = screenLocation[1] + recyclerView.height - recyclerView.paddingBottom

        val displayMetrics = recyclerView.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Keep only the part of the padded bounds that lies on the screen
        val clampedLeft = left.coerceIn(0, screenWidth)
        val clampedTop = top.coerceIn(0, screenHeight)
        val clampedRight = right.coerceIn(0, screenWidth)
        val clampedBottom = bottom.coerceIn(0, screenHeight)

        // Example: a top edge at screen y -200 with height 1000 clamps to 0..800. On a 2000-pixel
        // screen, a list spanning 2100..3100 clamps to 2000..2000 and is reported as empty.
        if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
            scrollRect.set(clampedLeft, clampedTop, clampedRight, clampedBottom)
        } else {
            scrollRect.setEmpty()
        }

        savedState = recyclerView.layoutManager?.onSaveInstanceState()
    }

    override suspend fun scrollBy(dy: Int) {
        logger.d("scrollBy: $dy, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        recyclerView.scrollBy(0, dy)
        recyclerView.requestLayout()
        LayoutWaiter.awaitLayout(recyclerView)
        logger.d("scrollBy end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }

    override suspend fun scrollTo(pos: Int) {
        logger.d("scrollTo: $pos, start pos: ${recyclerView.computeVerticalScrollOffset()}")
        // pos is an adapter item index, unlike the pixel delta that scrollBy takes.
        recyclerView.scrollToPosition(pos)
        LayoutWaiter.awaitLayout(recyclerView)
        logger.d("scrollTo end pos: ${recyclerView.computeVerticalScrollOffset()}")
    }
}
