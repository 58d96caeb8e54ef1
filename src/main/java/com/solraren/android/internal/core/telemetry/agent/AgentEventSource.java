package com.solraren.android.internal.core.telemetry.agent;

/**
 * Which agent a part of the telemetry report comes from; the name is its key in the report.
 */
public enum AgentEventSource {
    APP_LIFECYCLE("app_lifecycle"),
    CUSTOM_EVENT("custom_events"),
    PERFORMANCE("performance"),
    PUBLIC_USAGE("public_api_usage"),
    TIME("time");

    public final String key;

    AgentEventSource(String key) {
        this.key = key;
    }
}
