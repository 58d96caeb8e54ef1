/*
 * Passes each recorded public-API call to the current collectors of a hot shared flow, without
 * ever suspending the caller.
 */
package com.solraren.android.internal.core.telemetry.collector

import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Streams each public API call to whoever collects it.
 */
class ApiUsageCollector : TelemetryCollector<ApiUsageEvent> {
    /**
     * With no replay, a collector that subscribes late misses earlier calls; up to 256 events wait
     * for slow collectors, and past that the oldest are dropped.
     */
    private val events = MutableSharedFlow<ApiUsageEvent>(
        replay = 0,
        extraBufferCapacity = 256,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun getStream(): Flow<ApiUsageEvent> = events

    override fun record(event: ApiUsageEvent) {
        // With DROP_OLDEST, tryEmit never fails or suspends; when nobody collects, the event is
        // discarded.
        events.tryEmit(event)
    }
}
