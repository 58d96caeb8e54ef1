/*
 * Picks a gesture target from the hit-tested nodes and wraps it, together with an Android view to
 * attribute it to, in an ActionEventSource. Only Gesture requests are handled. A clickable node is
 * preferred, and a node that is not a view borrows a view from the nodes that come before it in
 * the list.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventFactory
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.ObjectSupplier
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.communication.compose.ComposeInterface
import com.solraren.android.core.utils.reversedList

/**
 * Returns the nearest interactable target from the nodes we got through hit testing. It will
 * prefer interactables when possible.
 */
internal class UnifiedActionEventFactory(
    private val composeInterfaceProvider: ObjectSupplier<ComposeInterface>,
) : ActionEventFactory {

    override fun create(request: ActionEventFactory.Request): ActionEventSource? {
        // Any other request type yields no event source.
        if (request !is ActionEventFactory.Request.Gesture) return null
        val nodes = request.nodes
        // The last clickable node wins; if none is clickable the first node is taken, and an empty
        // list gives null.
        val node = nodes.findLast { it.isClickable } ?: nodes.firstOrNull() ?: return null

        val targetView =
            if (node !is ViewUiNode) {
                // The node is not a view: find the closest enclosing view, preferring a Compose root view
                val remainingNodes = nodes.reversedList<UiNode>().let { it.subList(it.indexOf(node) + 1, it.size) }
                val composeInterface = composeInterfaceProvider.get()
                val viewNode =
                    composeInterface?.let { compose ->
                        remainingNodes.find {
                            // A Compose root view is preferred when the interface is available. If
                            // the provider gives null or no root is found, the nearest ViewUiNode
                            // is used, and if there is none the result is null.
                            it is ViewUiNode && compose.isComposeRootView(it.view)
                        }
                    } ?: remainingNodes.find { it is ViewUiNode }
                (viewNode as? ViewUiNode)?.view ?: return null
            } else {
                node.view
            }

        return ActionEventSource(
            view = targetView,
            payload = UnifiedGestureTargetPayload(node),
            isHeuristicallyChosen = !node.isClickable,
        )
    }
}
