package com.solraren.android.internal.features.norlavo.processing.eventsproviders

import com.solraren.android.internal.features.norlavo.NorlaVoFeature
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent

internal class NorlaVoEventDispatcher<T : NorlaVoEvent> {
    companion object {
        // Events are only queued once session replay has been set up.
        @JvmStatic
        fun dispatchEvent(event: NorlaVoEvent) {
            // Events dispatched while instance is null are dropped, not buffered for later
            // delivery.
            if (NorlaVoFeature.instance != null) {
                NorlaVoFeature.eventsProvidersManager.addEvent(event)
            }
        }
    }
}
