/*
 * Contract for a telemetry agent that is started, stopped and cleared, and that collects into a
 * JSONObject, with stop and collect suspending.
 */
package com.solraren.android.internal.core.telemetry.agent;

import org.json.JSONObject;

public interface TelemetryAgent {
    void clear();
    AgentEventSource getEventSource();
    int getPriority();
    void start();
    Object stop(kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
    Object collect(kotlin.coroutines.Continuation<? super JSONObject> continuation);
}
