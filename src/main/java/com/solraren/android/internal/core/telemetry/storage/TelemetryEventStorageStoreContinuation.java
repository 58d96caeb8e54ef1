/*
 * Keeps the paused state of TelemetryEventStorage.store: once the awaited step finishes,
 * invokeSuspend records its outcome, marks label and re-enters store with this object.
 */
package com.solraren.android.internal.core.telemetry.storage;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TelemetryEventStorage.kt", l={46}, m="store", c="com.solraren.android.internal.core.telemetry.storage.TelemetryEventStorage")
public final class TelemetryEventStorageStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TelemetryEventStorage L$0;
    public List L$1;
    public Object result;
    public int label;
    public final TelemetryEventStorage this$0;
    public TelemetryEventStorageStoreContinuation(TelemetryEventStorage storage, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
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
