/*
 * Keeps the paused state of TelemetryTimeStorage.fetch: once the awaited work finishes,
 * invokeSuspend records its outcome and calls fetch again with this object.
 */
package com.solraren.android.internal.core.telemetry.storage;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TelemetryTimeStorage.kt", l={63}, m="fetch", c="com.solraren.android.internal.core.telemetry.storage.TelemetryTimeStorage")
public final class TelemetryTimeStorageFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final TelemetryTimeStorage this$0;
    public TelemetryTimeStorageFetchContinuation(TelemetryTimeStorage storage, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = storage;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        // The outcome that resumeWith hands in, kept so that fetch can read it after re-entry.
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(this);
    }
}
