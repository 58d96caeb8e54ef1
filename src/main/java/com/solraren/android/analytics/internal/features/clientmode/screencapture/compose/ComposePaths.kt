package com.solraren.android.analytics.internal.features.clientmode.screencapture.compose

import com.solraren.android.core.communication.compose.ViewNode

/**
 * The path segments of a Compose node from its root down, "Name:eq(order)" each.
 */
internal fun ComposeNodeBuilder.appendPathSegments(node: ViewNode, segments: MutableList<String>) {
    node.parent?.let { appendPathSegments(it, segments) }
    segments.add("${node.name}:eq(${node.childOrder})")
}
