package com.solraren.android.internal.core.telemetry.event;

/**
 * A call of a public SDK method, by its name.
 */
public final class ApiUsageEvent implements TelemetryEvent {
    private final String name;

    public ApiUsageEvent(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
