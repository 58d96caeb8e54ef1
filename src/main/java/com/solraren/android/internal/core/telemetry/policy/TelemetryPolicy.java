/*
 * Contract for a condition that has an integer type code and a yes or no check.
 */
package com.solraren.android.internal.core.telemetry.policy;

public interface TelemetryPolicy {
    int getType();
    boolean isSatisfied();
}
