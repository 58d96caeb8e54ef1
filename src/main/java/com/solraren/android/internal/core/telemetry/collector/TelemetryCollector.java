/*
 * Contract for a collector that exposes its events as a Flow of a TelemetryEvent subtype and
 * accepts ApiUsageEvent records.
 */
package com.solraren.android.internal.core.telemetry.collector;

import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent;
import com.solraren.android.internal.core.telemetry.event.TelemetryEvent;

public interface TelemetryCollector<T extends TelemetryEvent> {
    kotlinx.coroutines.flow.Flow<T> getStream();

    void record(ApiUsageEvent event);
}
