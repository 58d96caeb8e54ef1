/*
 * Pages a plainly scrolled vertical view from the top down to the offset it had when scrolling
 * started, one rect height per step. startScrolling must run first: it saves the offsets, reads
 * scrollRect from the subclass and derives pageSize and numPages from them. endScrolling scrolls
 * back to the saved x and y.
 */
package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect

import kotlin.math.min

/**
 * Base class to handle scrolling of components like ScrollView, etc
 * [scrollToNextPage] keeps track of the position in pages.
 */
internal abstract class VerticalScrollBaseUiNodeScroller : UiNodeScroller {

    abstract val nodeScrollX: Int
    abstract val nodeScrollY: Int
    abstract fun updateScrollRect()
    abstract suspend fun scrollTo(x: Int, y: Int)
    abstract suspend fun scrollBy(x: Int, y: Int)

    override val scrollRect = Rect()

    private var savedX = 0
    private var savedY = 0

    private var isFirstScroll = true
    private var numPages = 0
    private var pageSize = 0

    override suspend fun endScrolling() {
        scrollTo(savedX, savedY)
    }

    private fun getPageIndex(scrollY: Int): Int {
        // Ceiling division plus one. With a pageSize of 1000, y 0 gives page 1, 1000 gives 2 and
        // 2500 gives 4. With no height, every position is page 1.
        return if (pageSize > 0) (scrollY + pageSize - 1) / pageSize + 1 else 1
    }

    override suspend fun scrollToNextPage(): UiNodeScroller.Page {
        val page: UiNodeScroller.Page
        val scrolled: Int
        if (!isFirstScroll) {
            // Steps stop at savedY. With a pageSize of 1000 and savedY 2500, the moves are 1000,
            // 1000, then 500, reaching page 4 of 4.
            scrolled = min(pageSize, savedY - nodeScrollY)
            scrollBy(0, scrolled)
            val pageIndex = getPageIndex(nodeScrollY)
            val lastPage = pageIndex >= numPages

            val clippedRect = Rect(scrollRect)
            // A short final step keeps only the strip it revealed, so a 500 move leaves the bottom
            // 500 of the rect.
            if (scrolled < pageSize) {
                clippedRect.top = clippedRect.bottom - scrolled
            }

            page = UiNodeScroller.Page(
                false,
                lastPage,
                clippedRect,
                pageIndex,
                numPages
            )
        } else {
            isFirstScroll = false
            scrollTo(nodeScrollX, 0)

            page = UiNodeScroller.Page(
                true,
                numPages == 1,
                scrollRect,
                1,
                numPages
            )
        }

        return page
    }

    override fun startScrolling() {
        savedX = nodeScrollX
        savedY = nodeScrollY

        updateScrollRect()
        pageSize = scrollRect.height()
        // numPages counts pages only down to the saved offset, not the whole content, so a savedY
        // of 0 gives a single page.
        numPages = getPageIndex(savedY)

        isFirstScroll = true
    }
}
