package com.solraren.android.internal.core.telemetry.agent;

import org.json.JSONObject;

/**
 * Each agent reports its source and priority, and stops and collects through a continuation.
 */
public interface TelemetryAgent {
    void clear();
    AgentEventSource getEventSource();
    int getPriority();
    void start();
    Object stop(kt.c_2 continuation);
    Object collect(ht.f_2<? super JSONObject> continuation);
}
