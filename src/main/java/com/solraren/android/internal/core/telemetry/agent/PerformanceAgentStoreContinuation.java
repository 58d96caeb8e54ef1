package com.solraren.android.internal.core.telemetry.agent;

/**
 * Carries state for a suspended PerformanceAgent.storeOnDisk call.
 */
@kt.e_2(f="PerformanceAgent.kt", l={120}, m="storeOnDisk", c="com.solraren.android.internal.core.telemetry.agent.PerformanceAgent")
public final class PerformanceAgentStoreContinuation extends kt.c_2 {
    public PerformanceAgent L$0;
    public Object result;
    public int label;
    public final PerformanceAgent this$0;
    public PerformanceAgentStoreContinuation(PerformanceAgent agent, kt.c_2 completion) {
        super(completion);
        this.this$0 = agent;
    }
    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        // Sets the sign bit and leaves the low bits unchanged: label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.storeOnDisk(this);
    }
}
