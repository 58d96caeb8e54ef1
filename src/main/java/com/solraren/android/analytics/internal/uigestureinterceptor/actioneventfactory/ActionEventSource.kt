package com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory

import android.view.View

/**
 * The view a gesture was found to target, with what the finder knew of it.
 */
class ActionEventSource(
    val view: View,
    val payload: Payload? = null,
    val isHeuristicallyChosen: Boolean = false,
    val gestureInterceptionDelayed: Boolean = false,
) {
    /**
     * What a finder adds about the target, such as the UI node it hit.
     */
    interface Payload

    val source: View get() = view
    val target: Payload? get() = payload
}

/**
 * Finds the target of a gesture among the views under it.
 */
interface ActionTargetFinder {
    fun findTarget(request: Request): ActionEventSource?

    sealed class Request {
        /**
         * The views under the touch, outermost first.
         */
        class ViewRequest(val list: WeakReferenceList<View>) : Request()
    }
}

/**
 * Makes the target of a gesture from the UI nodes it hit.
 */
internal interface ActionEventFactory {
    fun create(request: Request): ActionEventSource?

    sealed class Request {
        /**
         * The nodes under the touch, outermost first.
         */
        class Gesture(val nodes: List<com.solraren.android.core.communication.analytics.model.UiNode>) : Request()
    }
}
