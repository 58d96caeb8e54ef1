/*
 * Keeps the paused state of TimeAgent.storeOnDisk: once the awaited step completes, invokeSuspend
 * records its outcome and re-enters storeOnDisk with this object.
 */
package com.solraren.android.internal.core.telemetry.agent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="TimeAgent.kt", l={80}, m="storeOnDisk", c="com.solraren.android.internal.core.telemetry.agent.TimeAgent")
public final class TimeAgentStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public TimeAgent L$0;
    public Object result;
    public int label;
    public final TimeAgent this$0;
    public TimeAgentStoreContinuation(TimeAgent agent, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = agent;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        // The outcome that resumeWith supplies, held here so that storeOnDisk can read it after
        // re-entry.
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.storeOnDisk(this);
    }
}
