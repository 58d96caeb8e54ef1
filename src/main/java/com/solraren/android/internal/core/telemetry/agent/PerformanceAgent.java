package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage;

/**
 * Adds up each named performance measure, such as the milliseconds one capture of the screen
 * took, with the number of measures, between two reports.
 */
public final class PerformanceAgent extends CountingAgent {
    public PerformanceAgent(TelemetryStatisticsStorage storage) {
        super(storage, AgentEventSource.PERFORMANCE, 4);
    }

    public synchronized void measure(String name, long value) {
        count(name + "_total", value);
        count(name + "_count", 1);
    }
}
