/*
 * Turns a tap at screen pixel coordinates into a TargetPosition in dp. It walks the payload node's
 * parent chain to the root and picks the outermost ancestor whose scroll watcher is marked main.
 * The tap is then expressed relative to that container's top-left corner plus its current scroll
 * offset. Without such a scroller, the raw coordinates go under the "[root]" target.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.uinode

import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollX
import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollY
import com.solraren.android.analytics.internal.model.ViewUiNode
import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.analytics.internal.uigestureinterceptor.view.position.PositionCalculator
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.model.UiNode
import com.solraren.android.core.features.config.ConfigurationExtensions
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo

/**
 * Resolver commun [TargetPosition] pour les gestes dont la cible est un
 * [UnifiedGestureTargetPayload]. La position est exprimée relativement au
 * scroller principal trouvé dans la hiérarchie du UiNode porté par le payload ;
 * à défaut de scroller principal, le résolver produit une position en root
 * (`[root]`, X/Y dp absolus).
 */
internal class UnifiedTargetPositionResolver(
    private val deviceInfo: DeviceInfo,
) : PositionCalculator {

    private val logger = Logger("UnifiedTargetPositionResolver")

    override fun calculatePosition(
        gestureTarget: ActionEventSource,
        x: Int,
        y: Int,
    ): TargetPosition? {
        logger.d("Tap ${gestureTarget.source.javaClass.simpleName}, $x, $y")
        // Sources whose target is not a UnifiedGestureTargetPayload yield no position.
        val payload = gestureTarget.target as? UnifiedGestureTargetPayload ?: return null

        var walker: UiNode? = payload.node
        val hierarchy = mutableListOf<UiNode>()
        // Collects the node itself first, then each ancestor, so the last entry is the root.
        while (walker != null) {
            hierarchy.add(walker)
            walker = walker.parent
        }
        logger.d("Parent scrollers: ${hierarchy.filter { it.scrollWatcher != null }.joinToString()}")
        val mainScroll =
            hierarchy.lastOrNull { it.scrollWatcher?.isMain == true }
        val scrollWatcher = mainScroll?.scrollWatcher
        if (mainScroll == null || scrollWatcher == null) {
            val posX = deviceInfo.pixelsToDp(x)
            val posY = deviceInfo.pixelsToDp(y)
            logger.d("Final pos $posX, $posY")
            return TargetPosition(TargetPosition.Target("[root]", TargetPosition.Coordinates(posX, posY)))
        }

        val scrollableContainerLeft = mainScroll.bounds.left
        val scrollableContainerTop = mainScroll.bounds.top

        val scrollableContainerName = when (mainScroll) {
            is ViewUiNode -> mainScroll.view.javaClass.simpleName
            else -> {
                // Both flags must be enabled; if either is off, the whole resolution returns null
                // instead of falling back to the root position.
                val composeFlag = ConfigurationExtensions.isFeatureFlagEnabled(CoreModule.instance, "heatmap") &&
                    ConfigurationExtensions.isFeatureFlagEnabled(CoreModule.instance, "heatmap_compose")
                if (!composeFlag) return null
                "${mainScroll.name} / ${mainScroll.nodeObject.toString()}"
            }
        }
        val currentScrollX = scrollWatcher.viewScrollX
        val currentScrollY = scrollWatcher.viewScrollY
        // Converts the screen point into content coordinates: with x 300, container left 100 and
        // scrollX 400, the tap lies 600 px into the content before the dp conversion.
        val posX = deviceInfo.pixelsToDp(x - scrollableContainerLeft + currentScrollX)
        val posY = deviceInfo.pixelsToDp(y - scrollableContainerTop + currentScrollY)
        logger.d(
            "Final pos $posX, $posY inside $scrollableContainerName: " +
                "pos $scrollableContainerLeft, $scrollableContainerTop / scroll " +
                "$currentScrollX, $currentScrollY",
        )
        // A tap made while the container is scrolling gets the discard marker only when the
        // matching feature flag is on; otherwise the target is the watcher's heatmap id, or "0"
        // when it has none.
        val finalScrollableContainerName =
            if (scrollWatcher.isCurrentlyScrolling &&
                ConfigurationExtensions.isFeatureFlagEnabled(CoreModule.instance, "disable_analytics_tap_on_scrolling")
            ) {
                "[cs_internal_discard]"
            } else {
                scrollWatcher.heatmapId ?: "0"
            }
        return TargetPosition(
            TargetPosition.Target(
                finalScrollableContainerName,
                TargetPosition.Coordinates(posX, posY),
            ),
        )
    }
}
