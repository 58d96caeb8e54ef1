package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect

interface UiNodeScroller {
    data class Page(
        val isFirst: Boolean,
        val isLast: Boolean,
        val rect: Rect,
        val progressCount: Int,
        val progressTotal: Int,
    )

    val scrollRect: Rect
    /**
     * This call is not suspending, while the other two must run in a coroutine.
     */
    fun startScrolling()
    suspend fun scrollToNextPage(): Page?
    suspend fun endScrolling()
}
