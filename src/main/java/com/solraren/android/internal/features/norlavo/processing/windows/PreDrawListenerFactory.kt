package com.solraren.android.internal.features.norlavo.processing.windows

import android.view.ViewTreeObserver

internal class PreDrawListenerFactory(
    private val windowCallbacks: WindowCallbacks
) : () -> ViewTreeObserver.OnPreDrawListener {
    override fun invoke(): ViewTreeObserver.OnPreDrawListener {
        // Returning true lets every draw proceed; the callback only observes it.
        return ViewTreeObserver.OnPreDrawListener {
            windowCallbacks.onDraw()
            true
        }
    }
}
