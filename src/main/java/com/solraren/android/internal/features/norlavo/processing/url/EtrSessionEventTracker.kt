/*
 * Records whether any SessionEvent has reached this observer since the last reset. Later events of
 * other types never clear the flag; only reset does. EtrSessionUrlParam reads it.
 */
package com.solraren.android.internal.features.norlavo.processing.url

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.android.internal.features.norlavo.processing.batch.BatchEventObserver
import com.solraren.android.internal.features.norlavo.processing.events.SessionEvent

internal class EtrSessionEventTracker : BatchEventObserver {

    var hasSessionEvent = false

    override fun onEvent(event: NorlaVoEvent) {
        if (event is SessionEvent) {
            hasSessionEvent = true
        }
    }

    override fun reset() {
        hasSessionEvent = false
    }
}
