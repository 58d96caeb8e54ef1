/*
 * Thread-safe queue of pending replay events: producers append one at a time, and a consumer takes
 * everything queued at once.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent

internal class EventsProvidersManager {

    private val pendingEvents: MutableList<NorlaVoEvent> = mutableListOf()

    @Synchronized fun addEvent(event: NorlaVoEvent) {
        pendingEvents.add(event)
    }

    // Returns the pending events and empties the queue.
    @Synchronized fun drainEvents(): List<NorlaVoEvent> {
        // Copy and clear happen under one lock, so an event added concurrently lands in either
        // this batch or the next.
        val snapshot = pendingEvents.toList()
        pendingEvents.clear()
        return snapshot
    }
}
