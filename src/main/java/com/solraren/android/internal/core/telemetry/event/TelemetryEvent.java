package com.solraren.android.internal.core.telemetry.event;

/**
 * One thing the SDK counts about its own use.
 */
public interface TelemetryEvent {
    String getName();
}
