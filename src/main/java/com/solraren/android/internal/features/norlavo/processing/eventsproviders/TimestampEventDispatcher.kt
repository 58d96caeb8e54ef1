/*
 * Wraps one timestamp in a TimestampEvent and passes it straight to the batch processor as a
 * one-element list, without going through EventsProvidersManager.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders

import com.solraren.android.internal.features.norlavo.processing.batch.EventsBatchProcessor
import com.solraren.android.internal.features.norlavo.processing.events.TimestampEvent

internal class TimestampEventDispatcher(private val eventsToBatchProcessor: EventsBatchProcessor) {
    fun sendTimestampEvent(timestamp: Long) {
        eventsToBatchProcessor.processEvents(listOf(TimestampEvent(timestamp)))
    }
}
