package com.solraren.android.core.communication.compose

import android.graphics.Bitmap
import android.graphics.Rect
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher

/**
 * A scrolling container of a Compose screen.
 */
interface ComposeScroller

/**
 * One node of a Compose screen as the Compose integration reports it.
 */
class ViewNode(
    val id: String,
    val name: String,
    val childOrder: Int,
    val bounds: Rect,
    val posZ: Float = 0f,
    val bitmap: Bitmap? = null,
    val background: Int? = null,
    val isVisible: Boolean = true,
    val viewAlpha: Float = 1f,
    val isEmptyOverlay: Boolean = false,
    val scrollWatcher: ScrollWatcher? = null,
    val parent: ViewNode? = null,
) {
    val children: MutableList<ViewNode> = ArrayList()
}
