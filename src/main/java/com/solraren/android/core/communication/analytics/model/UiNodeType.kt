/*
 * Describes a screen node that analytics walks without knowing whether a view or Compose made it.
 * Each node links to its parent and children and carries its bounds and its flags for gestures,
 * exposure and visibility. Through context it reaches a factory that turns further views into
 * nodes.
 */
package com.solraren.android.core.communication.analytics.model

import android.graphics.Rect
import android.view.View
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.utils.Debouncer

/**
 * One node of the screen as analytics sees it: a view, or a part of a Compose tree.
 */
interface UiNode {
    val context: Context
    val name: String
    val indexInParent: Int
    val bounds: Rect
    val isClickable: Boolean
    val parent: UiNode?
    val recordingId: Long
    val nodeObject: Any
    val childNodes: List<UiNode>
    val incrementalPath: String
    val pageIndex: Int?
    val currentPageIndex: Int?
    val isScrollWatcherCapable: Boolean
    fun createScrollWatcher(debouncer: Debouncer): ScrollWatcher?
    val scrollWatcher: ScrollWatcher?
    val scroller: UiNodeScroller?
    val isInteractionEnabled: Boolean?
    val isExcludedFromGesture: Boolean
    val isExcludedFromExposure: Boolean
    val isVisible: Boolean
    val isEmptyOverlay: Boolean

    /**
     * This nested Context, not android.content.Context, is the type of the context property above.
     */
    interface Context {
        val shouldExpandViewsInCompose: Boolean

        fun createNode(view: View): UiNode
    }
}
