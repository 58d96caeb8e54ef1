/*
 * Keeps the paused state of TelemetryTimeStorage.store: when the awaited step completes,
 * invokeSuspend saves its outcome, marks label and re-enters store with this object.
 */
package com.solraren.android.internal.core.telemetry.storage;

import java.util.Map;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TelemetryTimeStorage.kt", l={31}, m="store", c="com.solraren.android.internal.core.telemetry.storage.TelemetryTimeStorage")
public final class TelemetryTimeStorageStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TelemetryTimeStorage L$0;
    public Map L$1;
    public Object result;
    public int label;
    public final TelemetryTimeStorage this$0;
    public TelemetryTimeStorageStoreContinuation(TelemetryTimeStorage storage, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = storage;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters store with null as its first argument and this object as the continuation.
        return this.this$0.store(null, this);
    }
}
