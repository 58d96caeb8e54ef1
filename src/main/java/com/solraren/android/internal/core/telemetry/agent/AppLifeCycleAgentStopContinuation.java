/*
 * Keeps the paused state of AppLifeCycleAgent.stop: once the awaited work completes, invokeSuspend
 * saves its outcome and calls stop again with this same object.
 */
package com.solraren.android.internal.core.telemetry.agent;

@kotlin.coroutines.jvm.internal.DebugMetadata(f="AppLifeCycleAgent.kt", l={74}, m="stop", c="com.solraren.android.internal.core.telemetry.agent.AppLifeCycleAgent")
public final class AppLifeCycleAgentStopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AppLifeCycleAgent L$0;
    public Object result;
    public int label;
    public final AppLifeCycleAgent this$0;
    public AppLifeCycleAgentStopContinuation(AppLifeCycleAgent agent, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = agent;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // ORs in the sign bit and leaves the low bits of label intact, so stop can read this as a
        // resumption marker.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.stop(this);
    }
}
