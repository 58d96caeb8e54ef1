/*
 * Contracts for the step that turns each timestamped capture into replay events, can be told to
 * send a full insertion again, and can forget cached state.
 */
package com.solraren.android.internal.features.norlavo.processing.eventsproviders.contract

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent

/**
 * Turns a captured view tree into session-replay events.
 */
internal interface EventsProviderCollector {
    fun collectEvents(viewLight: ViewLight, timestamp: Long): List<NorlaVoEvent>

    fun enableInitialInsertion()

    fun clearProcessorCache()
}

internal interface EventsProviderClearable {
    fun clear()
}
