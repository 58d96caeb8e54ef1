/*
 * Collects into a caller-supplied list each UI node that passes, in order, a visibility check, a
 * hit test against the touch point, an attachment check for view-backed nodes and an empty-overlay
 * check. Accepted nodes are appended in the order accept is called.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy.ViewHierarchyVisitor
import com.solraren.android.core.communication.analytics.model.UiNode

/**
 * Visitor qui ajoute à [results] les nœuds visibles, attachés et non vides
 * contenant le point touché ([touchX], [touchY]).
 */
internal class HitTestVisitor(private val results: ArrayList<UiNode>,
                              private val touchX: Int,
                              private val touchY: Int) : ViewHierarchyVisitor<UiNode> {
    override fun accept(element: UiNode) {
        val node = element
        if (!node.isVisible) return
        val isTouched = when (node) {
            is ViewUiNode -> {
                val location = IntArray(2)
                node.view.getLocationOnScreen(location)
                val width = node.view.width
                val height = node.view.height
                val left = location[0]
                val top = location[1]
                // Edges are inclusive here: with left 100 and width 50, touchX 100 and 150 both
                // count as hits, while 151 does not.
                !(touchX < left || touchX > left + width || touchY < top || touchY > top + height)
            }
            else -> {
                // Non-view nodes need a non-zero width and height before their bounds are tested
                // against the touch point.
                node.bounds.width() > 0 && node.bounds.height() > 0 && node.bounds.contains(touchX, touchY)
            }
        }
        if (!isTouched) return
        if (node is ViewUiNode && !node.view.isAttachedToWindow) return
        if (node.isEmptyOverlay) return
        results.add(node)
    }
}
