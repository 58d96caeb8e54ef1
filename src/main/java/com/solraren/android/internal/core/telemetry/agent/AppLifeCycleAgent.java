/*
 * Counts one "app_start" each time it starts, which Telemetry does at startup and again after each
 * sent report.
 */
package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage;

/**
 * Counts the app starts between two reports.
 */
public final class AppLifeCycleAgent extends CountingAgent {
    public AppLifeCycleAgent(TelemetryStatisticsStorage storage) {
        super(storage, AgentEventSource.APP_LIFECYCLE, 1);
    }

    @Override
    public void start() {
        count("app_start", 1);
    }
}
