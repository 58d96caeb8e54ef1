/*
 * Keeps the largest event timestamp seen since the last reset, not the one that arrived last.
 * Events arriving out of order with older times leave it unchanged, and after reset it reads 0.
 */
package com.solraren.android.internal.features.norlavo.processing.url

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.batch.BatchEventObserver

internal class LastEventTimeTracker : BatchEventObserver {
    private var _lastEventTime = 0L
    internal val lastEventTime: Long
        get() = _lastEventTime

    override fun onEvent(event: NorlaVoEvent) {
        // A timestamp of 0 or less never moves the value away from its reset state.
        if (event.timestamp > _lastEventTime) {
            _lastEventTime = event.timestamp
        }
    }

    override fun reset() {
        _lastEventTime = 0L
    }
}
