package com.solraren.android.internal.features.norlavo.processing.windows

import android.view.MotionEvent

internal data class WindowCallbacks(
    val onDraw: () -> Unit,
    val onLayout: () -> Unit,
    val onMotionEvent: (MotionEvent) -> Unit
) {
    /**
     * Built once per instance, so repeated reads give the same listener objects that removal
     * relies on.
     */
    val touchListener by lazy(MotionEventListenerFactory(this))
    val preDrawListener by lazy(PreDrawListenerFactory(this))
    val globalLayoutListener by lazy(GlobalLayoutListenerFactory(this))
}
