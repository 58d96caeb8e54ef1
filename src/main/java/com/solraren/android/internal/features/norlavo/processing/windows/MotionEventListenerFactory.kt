package com.solraren.android.internal.features.norlavo.processing.windows

import android.view.MotionEvent
import app.window.SpyState
import app.window.TouchInterceptor

internal class MotionEventListenerFactory(
    private val windowCallbacks: WindowCallbacks
) : () -> TouchInterceptor {
    override fun invoke(): TouchInterceptor {
        return TouchInterceptor { motionEvent: MotionEvent, dispatch: (MotionEvent) -> SpyState ->
            windowCallbacks.onMotionEvent(motionEvent)
            dispatch(motionEvent)
        }
    }
}
