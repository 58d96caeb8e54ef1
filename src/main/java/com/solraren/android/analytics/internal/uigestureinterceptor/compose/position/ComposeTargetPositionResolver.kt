/*
 * Converts a tap's pixel coordinates on a Compose node into dp coordinates relative to the
 * outermost main scroller that encloses the node, for the heatmap. It walks from the payload's
 * ViewNode up through its parent links and collects every ancestor that has a scroll watcher. It
 * then picks the last one collected that is flagged main, subtracts that scroller's top-left
 * bounds, adds its scroll offset and converts the result through DeviceInfo. It returns null when
 * either heatmap flag is off, when the payload is not a Compose payload, or when no main scroller
 * is found.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.compose.position

import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.analytics.internal.uigestureinterceptor.compose.viewhierarchy.ComposeGestureTargetPayload
import com.solraren.android.analytics.internal.uigestureinterceptor.view.position.PositionCalculator
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.compose.ViewNode
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollX
import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollY
import com.solraren.android.core.system.DeviceInfo

internal class ComposeTargetPositionResolver(
    private val deviceInfo: DeviceInfo,
) : PositionCalculator {
    private val logger = Logger("TargetPositionResolverCompose")

    override fun calculatePosition(
        gestureTarget: ActionEventSource,
        x: Int,
        y: Int,
    ): TargetPosition? {
        // Both flags must be on; if either is off, no position is produced.
        return if (
            CoreModule.instance.isFeatureFlagEnabled("heatmap") &&
            CoreModule.instance.isFeatureFlagEnabled("heatmap_compose")
        ) {
            logger.d("Tap ${gestureTarget.view::class.java.simpleName}, $x, $y")
            // Any other payload type returns null from the whole function, not just from this
            // branch.
            val payload =
                gestureTarget.payload as? ComposeGestureTargetPayload ?: return null

            var node: ViewNode? = payload.node
            val ancestorsScrollers = mutableListOf<ViewNode>()
            // The walk starts at the tapped node itself, so the list runs innermost first and
            // outermost last.
            while (node != null) {
                if (node.scrollWatcher != null) {
                    ancestorsScrollers.add(node)
                }
                node = node.parent
            }
            logger.d("Parent Compose scrollers: ${ancestorsScrollers.joinToString()}")
            // Reverse iterate ancestorsScrollers to get the upper scroller. The element at
            // index 0 is the innermost scroller.
            val upperScroller =
                ancestorsScrollers.findLast { it.scrollWatcher?.isMain == true } ?: return null
            val scrollerPosX = upperScroller.bounds.left
            val scrollerPosY = upperScroller.bounds.top
            val scrollerScrollX = upperScroller.scrollWatcher?.viewScrollX ?: 0
            val scrollerScrollY = upperScroller.scrollWatcher?.viewScrollY ?: 0

            // Example: tap x=500, scroller left=100 and scrolled 300 gives 500-100+300=700 pixels,
            // which is then converted to dp.
            val finalX = deviceInfo.pixelsToDp(x - scrollerPosX + scrollerScrollX)
            val finalY = deviceInfo.pixelsToDp(y - scrollerPosY + scrollerScrollY)
            logger.d(
                "Final pos $finalX, $finalY" +
                    " inside ${upperScroller.id} / ${upperScroller.name}:" +
                    " pos $scrollerPosX, $scrollerPosY / scroll $scrollerScrollX, $scrollerScrollY",
            )
            // A tap made while the chosen scroller is scrolling is tagged with the discard marker
            // when that flag is on; otherwise the scroller's heatmapId is used, or "0" when it has
            // none.
            val targetIdentifier =
                if (
                    upperScroller.scrollWatcher?.isCurrentlyScrolling == true &&
                    CoreModule.instance
                        .isFeatureFlagEnabled("disable_analytics_tap_on_scrolling")
                ) {
                    "[cs_internal_discard]"
                } else {
                    upperScroller.scrollWatcher?.heatmapId ?: "0"
                }
            TargetPosition(
                target =
                    TargetPosition.Target(
                        identifier = targetIdentifier,
                        position = TargetPosition.Point(x = finalX, y = finalY),
                    ),
            )
        } else {
            null
        }
    }
}
