/*
 * Scrolls an ordinary View through its own scrollX and scrollY offsets and reports the on-screen
 * part of its padded bounds. nodeScrollX and nodeScrollY expose the current offsets to the base
 * class. scrollTo and scrollBy change those offsets and then suspend on LayoutWaiter for the view.
 * updateScrollRect writes the clamped bounds into the inherited scrollRect. No scroll position is
 * saved for later restoring.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodescroller

import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.LayoutWaiter
import com.solraren.android.core.communication.analytics.model.VerticalScrollBaseUiNodeScroller

internal class VerticalViewUiNodeScroller(
    private val view: View,
) : VerticalScrollBaseUiNodeScroller() {

    override val nodeScrollY: Int get() {
        return view.scrollY
    }

    override val nodeScrollX: Int get() {
        return view.scrollX
    }

    override suspend fun scrollTo(x: Int, y: Int) {
        view.scrollTo(x, y)
        LayoutWaiter.awaitLayout(view)
    }

    override suspend fun scrollBy(deltaX: Int, deltaY: Int) {
        view.scrollBy(deltaX, deltaY)
        LayoutWaiter.awaitLayout(view)
    }

    override fun updateScrollRect() {
        // A fresh array on each call, holding the view's x and y in screen pixels.
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)

        val left = screenLocation[0] + view.paddingLeft
        val top = screenLocation[1] + view.paddingTop
        val right = screenLocation[0] + view.width - view.paddingRight
        val bottom = screenLocation[1] + view.height - view.paddingBottom

        val displayMetrics = view.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // Keep only the part of the padded bounds that lies on the screen
        val clampedLeft = left.coerceIn(0, screenWidth)
        val clampedTop = top.coerceIn(0, screenHeight)
        val clampedRight = right.coerceIn(0, screenWidth)
        val clampedBottom = bottom.coerceIn(0, screenHeight)

        // A view whose padding leaves no width or height, or that lies fully off screen, gets an
        // empty rect.
        if (clampedRight > clampedLeft && clampedBottom > clampedTop) {
            scrollRect.set(clampedLeft, clampedTop, clampedRight, clampedBottom)
        } else {
            scrollRect.setEmpty()
        }
    }
}
