/*
 * Fans out each touch. The buffer records the touch's point, and a finished gesture goes to the
 * session-replay dispatcher. Then each listener still reachable through its weak reference gets
 * the event along with the root view, and collected listeners are skipped.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent

import android.view.MotionEvent
import android.view.ViewGroup
import com.solraren.android.internal.features.norlavo.processing.eventsproviders.NorlaVoEventDispatcher
import java.lang.ref.WeakReference

/**
 * Hands each touch to the listeners and each finished gesture to session replay.
 */
class TouchEventDispatcher(private val buffer: TouchEventTracking.TouchEventBuffer) {
    fun dispatch(event: MotionEvent, root: ViewGroup, listeners: List<WeakReference<TouchEventListener>>) {
        buffer.add(event)?.let { NorlaVoEventDispatcher.dispatchEvent(it) }
        listeners.forEach { it.get()?.onTouchEvent(event, root) }
    }
}
