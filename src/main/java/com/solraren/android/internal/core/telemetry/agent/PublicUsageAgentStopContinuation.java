/*
 * Keeps the paused state of PublicUsageAgent.stop: once the awaited work finishes, invokeSuspend
 * records its outcome and re-enters stop with this same object.
 */
package com.solraren.android.internal.core.telemetry.agent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="PublicUsageAgent.kt", l={91}, m="stop", c="com.solraren.android.internal.core.telemetry.agent.PublicUsageAgent")
public final class PublicUsageAgentStopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PublicUsageAgent L$0;
    public Object result;
    public int label;
    // The agent whose stop is invoked again on resumption; it is fixed at construction.
    public final PublicUsageAgent this$0;
    public PublicUsageAgentStopContinuation(PublicUsageAgent agent, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = agent;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.stop(this);
    }
}
