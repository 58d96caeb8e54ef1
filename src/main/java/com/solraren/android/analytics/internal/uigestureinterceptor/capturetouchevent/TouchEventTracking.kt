package com.solraren.android.analytics.internal.uigestureinterceptor.capturetouchevent

import android.view.MotionEvent
import com.solraren.android.internal.features.norlavo.processing.events.TouchGestureEvent

object TouchEventTracking {
    /**
     * The points of the gesture in progress, from its down to its up.
     */
    class TouchEventBuffer {
        private var gesture: TouchGestureEvent? = null

        /**
         * Adds the event's point; returns the finished gesture on its last point.
         */
        @Synchronized
        internal fun add(event: MotionEvent): TouchGestureEvent? {
            if (event.actionMasked == MotionEvent.ACTION_DOWN || gesture == null) gesture = TouchGestureEvent()
            val current = gesture!!
            val now = System.currentTimeMillis()
            if (current.timestamps.isEmpty()) current.timestamp = now
            current.timestamps.add(now)
            current.xPositions.add(event.rawX.toInt())
            current.yPositions.add(event.rawY.toInt())
            return if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                gesture = null
                current
            } else {
                null
            }
        }
    }
}
