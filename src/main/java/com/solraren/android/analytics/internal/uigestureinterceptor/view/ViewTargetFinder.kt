/*
 * Chooses the view a gesture is attributed to by scanning the request's linked list from tail to
 * head. A first pass takes the first clickable view; if none is found, a second pass takes the
 * first node whose reference still yields a View. The chosen view is wrapped in an
 * ActionEventSource together with a flag saying whether gesture interception is delayed.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view

import android.view.View
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionTargetFinder
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionTargetFinder.Request

/**
 * Walks [ActionTargetFinder.Request.ViewRequest.list] from its tail looking
 * for the first clickable view or, when none is found, the first view that
 * is still referenced. Returns an [ActionEventSource] describing the chosen
 * target, or `null` if nothing matches.
 */
public class ViewTargetFinder : ActionTargetFinder {
    override fun findTarget(request: Request): ActionEventSource? {
        // Only view requests are handled; any other request type yields null.
        if (request !is Request.ViewRequest) {
            return null
        }
        var foundView: View? = null
        var node = request.list.tail
        while (node != null) {
            val v = node.reference.get() as? View
            if (v != null && isClickableView(v)) {
                foundView = v
                break
            }
            node = node.previous
        }
        // This second pass runs only when no clickable view was found, and it accepts any node
        // whose reference still resolves to a View.
        if (foundView == null) {
            var fallback = request.list.tail
            while (fallback != null) {
                val v = fallback.reference.get() as? View
                if (v != null) {
                    foundView = v
                    break
                }
                fallback = fallback.previous
            }
        }
        return foundView?.let {
            // Interception is delayed unless the view is both clickable and has click listeners,
            // so a clickable view without listeners is still delayed.
            val gestureInterceptionDelayed = if (it.isClickable && it.hasOnClickListeners()) {
                false
            } else {
                true
            }
            ActionEventSource(it,
                gestureInterceptionDelayed = gestureInterceptionDelayed)
        }
    }

    companion object {
        fun isClickableView(target: View?): Boolean = target != null && target.isClickable
    }
}
