package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import android.view.View
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ViewDescriptor2
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.internal.util.ViewUtils

/**
 * Builds the path from the root node down to the given node, joining each node's incremental path.
 */
class UiNodePathDescriptor(uiNode: UiNode) : ViewDescriptor2 {

    private val path: String

    init {
        if (uiNode is ViewUiNode) {
            val view = uiNode.view
            // A view with no id is not checked itself; its parent view is checked instead, if there
            // is one.
            if (view.id != View.NO_ID) {
                ViewUtils.describe(view, "null")
            } else {
                val parentView = view.parent as? View
                if (parentView != null) {
                    ViewUtils.describe(parentView, null)
                }
            }
        }

        val nodes = ArrayList<UiNode>()
        var current: UiNode? = uiNode
        while (current != null) {
            // Inserting at the front keeps the root first and the tapped node last.
            nodes.add(0, current)
            current = current.parent
        }
        // Example: root "a", child "b", node "c" gives "a>b>c".
        path = nodes.joinToString(separator = ">") { node -> node.incrementalPath }
    }

    override fun getIdentifier(): String {
        return path
    }
}
