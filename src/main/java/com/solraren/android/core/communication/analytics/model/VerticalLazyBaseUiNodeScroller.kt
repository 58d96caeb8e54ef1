/*
 * Pages a lazily laid-out vertical list through its visible rectangle, one rect height per step,
 * and counts progress in child item indexes rather than pixels. startScrolling must run first: it
 * lets the subclass set scrollRect and save the position, then fixes the final index from the
 * children present at that moment. Each later scrollToNextPage compares child bottoms before and
 * after a subclass scroll, and endScrolling hands back to restorePosition.
 */
package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect

import com.solraren.android.core.features.logging.Logger

import kotlin.math.min

/**
 * Base class to handle scrolling of components like list, RecyclerView.
 * [scrollToNextPage] keeps track of the last fully processed item while calculating the next
 * page to move.
 *
 * @param node Node parent of scrollable content
 */
internal abstract class VerticalLazyBaseUiNodeScroller(
    open val node: UiNode
) : UiNodeScroller {

    private val logger = Logger("VerticalLazyBaseUiNodeScroller")

    abstract fun updateScrollRectAndSavePosition()

    override val scrollRect = Rect()

    /**
     * Index of the last child present when scrolling started, or 0 with no children. It stays
     * fixed for the pass and serves as the stop point and, plus one, as totalPages.
     */
    private var finalItemIndex = NO_POSITION_VALUE
    /**
     * Index of the last child whose bottom fit inside scrollRect. It is -1 until a page is
     * measured and is left unchanged when no child fits.
     */
    private var lastProcessedItemIndex = NO_POSITION_VALUE
    private var isFirstScroll = true

    override suspend fun endScrolling() {
        logger.d("restoring initial state")
        restorePosition()
        logger.d("end scroller")
    }

    override suspend fun scrollToNextPage(): UiNodeScroller.Page {
        val page: UiNodeScroller.Page

        if (!isFirstScroll) {
            val itemBottomsBeforeScrollByIndex = getItemsBottomByIndex()
            val scrollHeight = scrollRect.height()

            scrollBy(scrollHeight)

            val itemBottomsAfterScrollByIndex = getItemsBottomByIndex()
            // The distance actually moved can be shorter than scrollHeight near the end. Zero or
            // less means the list did not move, which ends the pass.
            val scrolledBy = getScrolledBy(
                itemBottomsBeforeScrollByIndex,
                itemBottomsAfterScrollByIndex
            )
            logger.d("scrolledBy: $scrolledBy")

            updateProcessedItemIndex(itemBottomsAfterScrollByIndex)

            val reachedLastItem = lastProcessedItemIndex >= finalItemIndex || scrolledBy <= 0

            val clippedRect = Rect(scrollRect)
            if (reachedLastItem) {
                // Only the newly revealed strip is kept. With scrollRect 0..1000 and a move of
                // 400, top becomes 600; if the last tracked item ends at 900, bottom becomes 900,
                // giving 600..900.
                clippedRect.top = clippedRect.bottom - scrolledBy
                // clip to the bottom of the last item
                val lastItemY = itemBottomsAfterScrollByIndex
                    .filterKeys { it <= finalItemIndex }
                    .maxByOrNull { it.value }?.value ?: clippedRect.bottom
                clippedRect.bottom = min(clippedRect.bottom, lastItemY)
                // Keeps top at or above bottom, so the rect is not inverted when the last item
                // ends above the revealed strip.
                clippedRect.top = min(clippedRect.top, clippedRect.bottom)
            }
            // Capped at finalItemIndex, so the reported position stays within totalPages even when
            // later items scroll into view.
            val startIndex = min(lastProcessedItemIndex, finalItemIndex) + 1

            page = UiNodeScroller.Page(
                firstPage = false,
                lastPage = reachedLastItem,
                scrollRect = clippedRect,
                currentPageIndex = startIndex,
                totalPages = finalItemIndex + 1
            )
        } else {
            isFirstScroll = false
            // The first page is always taken from the top, whatever position was saved.
            scrollTo(0)
            updateProcessedItemIndex(getItemsBottomByIndex())
            page = UiNodeScroller.Page(
                firstPage = true,
                lastPage = lastProcessedItemIndex >= finalItemIndex || node.childNodes.isEmpty(),
                scrollRect = scrollRect,
                currentPageIndex = lastProcessedItemIndex + 1,
                totalPages = finalItemIndex + 1
            )
        }
        logger.d("returning: $page")

        return page
    }

    /**
     * Keys are indexInParent and values are bottom edges, in child order. If an index repeats, the
     * later child's bottom wins.
     */
    private fun getItemsBottomByIndex(): Map<Int, Int> {
        return node.childNodes.associateBy(
            keySelector = { it.indexInParent },
            valueTransform = { node -> node.bounds.bottom }
        )
    }

    private fun getLastVisibleItemIndex(): Int {
        return node.childNodes.lastOrNull()?.indexInParent ?: 0
    }

    private fun getScrolledBy(
        previous: Map<Int, Int>,
        new: Map<Int, Int>
    ): Int {
        // intersect keeps the order of the earlier map, so the first surviving child from before
        // the scroll is the reference. For example, a bottom of 800 before and 300 after gives
        // 500. With no child in common, the full rect height is assumed.
        return previous.keys
            .intersect(new.keys)
            .firstOrNull()
            ?.let { index ->
                val oldBottom = previous[index] ?: 0
                val newBottom = new[index] ?: 0
                oldBottom - newBottom
            } ?: scrollRect.height()
    }

    private fun updateProcessedItemIndex(itemBottomsBeforeScrollByIndex: Map<Int, Int>) {
        // Picks the last child, in map order, whose bottom is at or above scrollRect.bottom, which
        // means the last item shown whole.
        val lastFullyVisibleItemIndex =
            itemBottomsBeforeScrollByIndex.filterValues { it <= scrollRect.bottom }.keys.lastOrNull()
        if (lastFullyVisibleItemIndex != null) {
            lastProcessedItemIndex = lastFullyVisibleItemIndex
            logger.d("last fully processed item: $lastProcessedItemIndex")
        }
    }

    abstract suspend fun restorePosition()

    abstract suspend fun scrollBy(distance: Int)

    abstract suspend fun scrollTo(position: Int)

    override fun startScrolling() {
        updateScrollRectAndSavePosition()
        logger.d("start scrolling, scroll rect: $scrollRect")

        finalItemIndex = getLastVisibleItemIndex()
        logger.d("final item: $finalItemIndex")

        lastProcessedItemIndex = NO_POSITION_VALUE

        isFirstScroll = true
    }

    private companion object {
        private const val NO_POSITION_VALUE = -1
    }
}
