package com.solraren.android.internal.core.telemetry.agent;

import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent;
import com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage;

/**
 * Counts the calls of each public SDK method between two reports.
 */
public final class PublicUsageAgent extends CountingAgent {
    public PublicUsageAgent(TelemetryStatisticsStorage storage) {
        super(storage, AgentEventSource.PUBLIC_USAGE, 2);
    }

    public void onApiUsage(ApiUsageEvent event) {
        count(event.getName(), 1);
    }
}
