package com.solraren.android.internal.features.norlavo.processing.batch

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent

/**
 * Sees each event of a batch before it is sent; reset once the batch has gone.
 */
internal interface BatchEventObserver {
    fun onEvent(event: NorlaVoEvent)

    fun reset()
}

/**
 * Takes the events of the recording.
 */
internal interface EventsBatchProcessor {
    fun processEvents(events: List<NorlaVoEvent>)
}
