/*
 * Keeps the paused state of PerformanceAgent.storeOnDisk: when the awaited work completes,
 * invokeSuspend saves its outcome and calls storeOnDisk again with this object.
 */
package com.solraren.android.internal.core.telemetry.agent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="PerformanceAgent.kt", l={120}, m="storeOnDisk", c="com.solraren.android.internal.core.telemetry.agent.PerformanceAgent")
public final class PerformanceAgentStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PerformanceAgent L$0;
    public Object result;
    public int label;
    public final PerformanceAgent this$0;
    public PerformanceAgentStoreContinuation(PerformanceAgent agent, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = agent;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // ORs in the sign bit without touching the lower bits of label, so storeOnDisk can tell a
        // resumption apart.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.storeOnDisk(this);
    }
}
