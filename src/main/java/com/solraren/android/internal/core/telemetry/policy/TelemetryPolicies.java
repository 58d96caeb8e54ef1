/*
 * Provides a shared DISABLED policy whose isSatisfied always returns false and which reports type
 * 6.
 */
package com.solraren.android.internal.core.telemetry.policy;

public final class TelemetryPolicies {
    public static final TelemetryPolicy DISABLED;

    static {
        // It is built once in the static initializer, so every reference gets the same instance.
        DISABLED = new TelemetryPolicy() {
            @Override
            public boolean isSatisfied() {
                return false;
            }
            @Override
            public int getType() {
                return 6;
            }
        };
    }
}
