package com.solraren.android.internal.features.norlavo.processing.windows

import android.view.ViewTreeObserver

internal class GlobalLayoutListenerFactory(
    private val windowCallbacks: WindowCallbacks
) : () -> ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * onLayout is never invoked here, yet WindowRegistry.unregister still removes this listener.
     */
    override fun invoke(): ViewTreeObserver.OnGlobalLayoutListener {
        return ViewTreeObserver.OnGlobalLayoutListener {
            // Layout passes are not forwarded to the callbacks
        }
    }
}
