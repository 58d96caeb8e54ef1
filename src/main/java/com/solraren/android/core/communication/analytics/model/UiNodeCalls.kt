package com.solraren.android.core.communication.analytics.model

/**
 * The snapshot processor's names for a node's children and bounds, and for a level search.
 */
internal fun UiNode.getChildNodes(): List<UiNode> = childNodes

internal fun UiNode.getBounds(): android.graphics.Rect = bounds

internal fun UiNode.findNodesByLevel(childNodes: Boolean, predicate: (UiNode) -> Boolean): List<UiNode> =
    findNodesByLevel(expandChildren = childNodes, filter = predicate)
