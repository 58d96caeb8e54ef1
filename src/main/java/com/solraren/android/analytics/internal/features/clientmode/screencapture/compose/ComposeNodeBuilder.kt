/*
 * Turns a Compose ViewNode tree into a matching JsonViewNode tree by recursion. Each node gets a
 * path that extends its parent's, name and bounds JSON, the COMPOSE_NODE type and the heatmap id
 * of its scroll watcher, if it has one. Children keep their order, and each one is built with its
 * parent's full path as its prefix.
 */
package com.solraren.android.analytics.internal.features.clientmode.screencapture.compose

import com.solraren.android.analytics.internal.features.clientmode.screencapture.JsonViewNode
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeBoundsJsonBuilder
import com.solraren.android.analytics.internal.features.clientmode.screencapture.viewtojson.NodeNameJsonBuilder
import com.solraren.android.core.communication.compose.ViewNode

internal object ComposeNodeBuilder {

    fun buildNode(node: ViewNode, prefix: String): JsonViewNode {

        // With prefix "P", name "Box" and childOrder 2, this gives "P>Box:eq(2)"; the childOrder
        // tells apart siblings that share a name.
        val extendedDomPath = "$prefix>${node.name}:eq(${node.childOrder})"
        val nodeNameJsonBuilder = NodeNameJsonBuilder(node.name, extendedDomPath, node.childOrder)
        val boundsJsonBuilder = NodeBoundsJsonBuilder(
            node.bounds.width(),
            node.bounds.height(),
            node.bounds.left,
            node.bounds.top,
            node.posZ,
            node.bitmap,
            node.background,
            node.isVisible,
            node.viewAlpha
        ).apply {
            // Empty overlays are reported as not visible, whatever isVisible says.
            if (node.isEmptyOverlay) {
                visibleOverride = false
            }
        }

        val heatmapId = node.scrollWatcher?.heatmapId

        val newNode = JsonViewNode().apply {
            id = node.id
            nameJson = nodeNameJsonBuilder.build()
            boundsJson = boundsJsonBuilder.build()
            type = JsonViewNode.NodeType.COMPOSE_NODE
            this.heatmapId = heatmapId
            children = node.children.map { buildNode(it, extendedDomPath) }
        }

        return newNode
    }
}
