/*
 * Collects the visible, attached views whose on-screen bounds contain a touch point, during a view
 * hierarchy traversal. Each match is added to the end of a shared linked list of weakly held
 * nodes, so the list keeps the order in which the hierarchy visitor reports views.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.touchtarget

import android.view.View
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.WeakReferenceList
import com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy.ViewHierarchyVisitor
import com.solraren.android.core.utils.ViewUtils

internal class VisibleViewCollector(
    private val viewQueue: WeakReferenceList<View>,
    private val touchX: Int,
    private val touchY: Int,
) : ViewHierarchyVisitor<Any> {

    override fun visit(element: Any) {
        // The cast throws if the visitor passes anything other than a View.
        val view = element as View

        if (view.visibility == View.VISIBLE) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val width: Int = view.width
            val height: Int = view.height
            val left: Int = location[0]
            val top: Int = location[1]

            // The bounds include both edges: a view at left 100 with width 50 accepts touchX from
            // 100 through 150.
            if (touchX in left..left + width && touchY in top..top + height &&
                view.isAttachedToWindow &&
                !ViewUtils.isTransparentEmptyView(view)
            ) {
                // Append the view at the tail of the queue
                val node = WeakReferenceList.WeakNode(view)
                // The node becomes the new tail before it is linked to the old one.
                val previousTail = viewQueue.tail
                viewQueue.tail = node
                // When the list is empty, the first node is both head and tail and has no
                // neighbours to link.
                if (previousTail == null) {
                    viewQueue.head = node
                    return
                }
                node.previous = previousTail
                previousTail.next = node
            }
        }
    }
}
