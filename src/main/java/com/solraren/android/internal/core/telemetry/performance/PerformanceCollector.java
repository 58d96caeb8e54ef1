/*
 * Contract for a named source that emits its values as a Flow.
 */
package com.solraren.android.internal.core.telemetry.performance;

public interface PerformanceCollector<T> {
    kotlinx.coroutines.flow.Flow<T> getStream();

    String getName();
}
