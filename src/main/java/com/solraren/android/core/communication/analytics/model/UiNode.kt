/*
 * Walks a UiNode tree breadth first. iterateByLevel drains a FIFO queue and hands matching nodes
 * to an accumulator. It can stop after a given count, skip empty overlays, or queue a pager's
 * current page ahead of its siblings. findNodesByLevel gathers the same matches into a list, and
 * parentsToRoot follows the parent chain upward.
 */
package com.solraren.android.core.communication.analytics.model

fun UiNode.findNodesByLevel(
    expandChildren: Boolean = true,
    skipEmptyOverlay: Boolean = false,
    useCurrentPage: Boolean = false,
    maxCount: Int = 0,
    filter: (UiNode) -> Boolean,
): List<UiNode> = buildList {
    this@findNodesByLevel.iterateByLevel(
        accumulator = this::add,
        expandChildren = expandChildren,
        skipEmptyOverlay = skipEmptyOverlay,
        useCurrentPage = useCurrentPage,
        maxCount = maxCount,
        filter = filter
    )
}

fun UiNode.iterateByLevel(
    accumulator: (UiNode) -> Unit,
    expandChildren: Boolean = true,
    skipEmptyOverlay: Boolean = false,
    useCurrentPage: Boolean = false,
    maxCount: Int = 0,
    filter: (UiNode) -> Boolean,
) {
    // The receiver is queued first, so it is tested against the filter too. removeAt(0) keeps the
    // order level by level.
    val queue = mutableListOf(this)
    var count = 0

    do {
        // take head of the queue
        val current = queue.removeAt(0)

        when {
            // 0. skip all overlay nodes if asked for
            skipEmptyOverlay && current.isEmptyOverlay -> { /* do nothing! */
            }
            // 1. select nodes matching predicate
            filter(current) -> {
                accumulator(current)
                count++
                if (maxCount in 1..count) return
                // When expandChildren is false, nothing below a match is visited, so matches
                // nested inside a match are never returned.
                if (expandChildren) current.iterateNodeChildren(useCurrentPage, queue)
            }

            else -> current.iterateNodeChildren(useCurrentPage, queue)
        }
    } while (!queue.isEmpty())
}

private fun UiNode.iterateNodeChildren(useCurrentPage: Boolean, queue: MutableList<UiNode>) {
    val nodes = childNodes

    // The child whose pageIndex equals currentPageIndex is queued first, and the rest follow,
    // compared by nodeObject. If there is no index or no matching child, the children keep their
    // original order.
    if (useCurrentPage) {
        val pagerNode = this.currentPageIndex
            ?.toInt()
            ?.let { index -> nodes.firstOrNull { it.pageIndex == index } }

        if (pagerNode != null) {
            queue.add(pagerNode)
            val siblings = nodes.filterNot { it.nodeObject == pagerNode.nodeObject }
            queue.addAll(siblings)
        } else {
            queue.addAll(nodes)
        }
    } else {
        queue.addAll(nodes)
    }
}

/**
 * Collects the parents of this node up to the root, starting with the node itself if [includeSelf] is set
 */
fun UiNode.parentsToRoot(includeSelf: Boolean = false): List<UiNode> =
    buildList {
        // The result runs from the nearest node outward and ends at the root. It is empty for a
        // root when includeSelf is false.
        var current = if (includeSelf) this@parentsToRoot else this@parentsToRoot.parent
        while (current != null) {
            add(current)
            current = current.parent
        }
    }
