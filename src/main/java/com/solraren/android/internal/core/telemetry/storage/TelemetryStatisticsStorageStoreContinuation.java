/*
 * Keeps the paused state of TelemetryStatisticsStorage.store: when the awaited step completes,
 * invokeSuspend stores its outcome, flags label and re-enters store with this object.
 */
package com.solraren.android.internal.core.telemetry.storage;

import com.solraren.android.internal.core.telemetry.event.StatisticRecord;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TelemetryStatisticsStorage.kt", l={45}, m="store", c="com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage")
public final class TelemetryStatisticsStorageStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TelemetryStatisticsStorage L$0;
    public StatisticRecord L$1;
    public Object result;
    public int label;
    public final TelemetryStatisticsStorage this$0;
    public TelemetryStatisticsStorageStoreContinuation(TelemetryStatisticsStorage storage, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = storage;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // ORs in the sign bit and leaves the lower bits intact, so store can read this as a
        // resumption marker.
        this.label |= Integer.MIN_VALUE;
        // Calls store with null as its first argument and this object as the continuation.
        return this.this$0.store(null, this);
    }
}
