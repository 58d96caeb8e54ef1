/*
 * Describes paged scrolling over a region: startScrolling, then repeated suspending
 * scrollToNextPage calls that each return a Page, then endScrolling.
 */
package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect

interface UiNodeScroller {
    data class Page(
        val isFirst: Boolean,
        val isLast: Boolean,
        val rect: Rect,
        val progressCount: Int,
        val progressTotal: Int,
    ) {
        /**
         * This invoke maps currentPageIndex to progressCount and totalPages to progressTotal,
         * keeping the other fields as they are.
         */
        companion object {
            /**
             * The page by the names the lazy scrollers give its parts.
             */
            operator fun invoke(firstPage: Boolean, lastPage: Boolean, scrollRect: Rect, currentPageIndex: Int, totalPages: Int) =
                Page(firstPage, lastPage, scrollRect, currentPageIndex, totalPages)
        }
    }

    val scrollRect: Rect
    fun startScrolling()
    suspend fun scrollToNextPage(): Page
    suspend fun endScrolling()
}
