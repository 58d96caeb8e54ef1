/*
 * Records whether any ScreenEvent has reached this observer since the last reset. Once set, the
 * flag stays true whatever events follow, until reset clears it. EtrScreenUrlParam reads it.
 */
package com.solraren.android.internal.features.norlavo.processing.url

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.batch.BatchEventObserver
import com.solraren.android.internal.features.norlavo.processing.events.ScreenEvent

internal class EtrScreenEventTracker : BatchEventObserver {

    var hasScreenEvent = false

    override fun onEvent(event: NorlaVoEvent) {
        if (event is ScreenEvent) {
            hasScreenEvent = true
        }
    }

    override fun reset() {
        hasScreenEvent = false
    }
}
