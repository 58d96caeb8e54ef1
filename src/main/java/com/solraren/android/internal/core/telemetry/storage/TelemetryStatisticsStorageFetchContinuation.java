/*
 * Keeps the paused state of TelemetryStatisticsStorage.fetch: when the awaited work finishes,
 * invokeSuspend saves its outcome and calls fetch again with this same object.
 */
package com.solraren.android.internal.core.telemetry.storage;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TelemetryStatisticsStorage.kt", l={80}, m="fetch", c="com.solraren.android.internal.core.telemetry.storage.TelemetryStatisticsStorage")
public final class TelemetryStatisticsStorageFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    // The storage whose fetch is called again on resumption; it is set once in the constructor.
    public final TelemetryStatisticsStorage this$0;
    public TelemetryStatisticsStorageFetchContinuation(TelemetryStatisticsStorage storage, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = storage;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(this);
    }
}
