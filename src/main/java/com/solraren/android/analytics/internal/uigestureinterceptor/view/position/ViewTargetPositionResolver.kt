/*
 * Turns a tap on an Android view into a position in dp, relative to the outermost main scroll
 * container above the tapped view. It walks from the tapped view up through its parents and
 * collects the scroll watchers registered for each one. If a main watcher and its view are found,
 * the tap is shifted into that container's scrolled content coordinates and tagged with the
 * watcher's heatmap id. Otherwise the raw screen coordinates are reported under a root id.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.view.position

import android.view.View
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ScrollWatchers
import com.solraren.android.analytics.internal.exposuremetrics.scroll.ViewScrollWatcher
import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollX
import com.solraren.android.analytics.internal.exposuremetrics.scroll.viewScrollY
import com.solraren.android.analytics.internal.model.data.TargetPosition
import com.solraren.android.analytics.internal.uigestureinterceptor.actioneventfactory.ActionEventSource
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.exposuremetrics.scroll.ScrollWatcher
import com.solraren.android.core.features.config.ConfigurationExtensions
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.system.DeviceInfo

internal class ViewTargetPositionResolver(private val deviceInfo: DeviceInfo) : PositionCalculator {

    private val logger = Logger("TargetPositionResolverForViews")

    override fun calculatePosition(
        gestureTarget: ActionEventSource,
        touchX: Int,
        touchY: Int,
    ): TargetPosition? {
        logger.d("Tap ${gestureTarget.view::class.java.simpleName}, $touchX, $touchY")

        val view = gestureTarget.view

        val scrollers = mutableListOf<ScrollWatcher>()
        // The list fills innermost first, because the walk starts at the tapped view itself and
        // moves outward.
        var parentView = view as View?
        while (parentView != null) {
            ScrollWatchers.viewWatcher.withView(parentView)?.let {
                scrollers.add(it)
            }

            // The loop ends when the parent is not a View, as happens at the top of the window's
            // hierarchy.
            parentView = parentView.parent as? View
        }

        logger.d("Parent scrollers: ${scrollers.joinToString()}")

        // Because the list runs innermost to outermost, lastOrNull picks the outermost main
        // watcher; a watcher of another type becomes null here.
        val mainScroll = scrollers.lastOrNull { it.isMain } as? ViewScrollWatcher<*>
        // If the watcher yields no view, the code falls back to the root branch even though a main
        // watcher exists.
        val mainView = mainScroll?.viewRef?.get()

        return if (mainScroll != null && mainView != null) {
            val location = IntArray(2)
            mainView.getLocationOnScreen(location)
            // Example: a tap at x 500 px on a container whose left edge is at 100 px and which is
            // scrolled by 300 px gives 500 - 100 + 300 = 700 px within the content.
            val tapMainPosition = touchX - location[0] + mainScroll.viewScrollX
            val tapMainPositionDp: Int = deviceInfo.pixelsToDp(tapMainPosition)
            val tapMainPosition2 = touchY - location[1] + mainScroll.viewScrollY
            val tapMainPosition2Dp: Int = deviceInfo.pixelsToDp(tapMainPosition2)

            logger.d(
                "Final pos $tapMainPositionDp, $tapMainPosition2Dp" +
                    " inside ${mainView::class.java.simpleName}" +
                    ": pos ${location[0]}, ${location[1]}" +
                    " / scroll ${mainScroll.viewScrollX}, ${mainScroll.viewScrollY}",
            )

            TargetPosition(
                target = TargetPosition.Target(
                    if (mainScroll.isCurrentlyScrolling && ConfigurationExtensions.isFeatureFlagEnabled(CoreModule.instance, "disable_analytics_tap_on_scrolling")) {
                        "[cs_internal_discard]"
                    } else {
                        // A watcher without a heatmap id reports "0".
                        mainScroll.heatmapId ?: "0"
                    },
                    coordinates = TargetPosition.Coordinates(
                        x = tapMainPositionDp,
                        y = tapMainPosition2Dp,
                    ),
                ),
            )
        } else {
            // no scroller found in hierarchy
            val x = deviceInfo.pixelsToDp(touchX)
            val y = deviceInfo.pixelsToDp(touchY)

            logger.d("Final pos $x, $y")

            TargetPosition(
                target = TargetPosition.Target(
                    id = "[root]",
                    coordinates = TargetPosition.Coordinates(x = x, y = y),
                ),
            )
        }
    }
}
