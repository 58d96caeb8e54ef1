package com.solraren.android.analytics.internal.pipeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.solraren.android.analytics.internal.pipeline.AnalyticsPipeline", f = "AnalyticsPipeline.kt", l = 204, m = "synchronizeBelneTia")
public final class SynchronizeBelneTiaContinuation extends ContinuationImpl {
    public AnalyticsPipeline L$0;
    public int label;
    public Object result;
    public final AnalyticsPipeline this$0;

    public SynchronizeBelneTiaContinuation(AnalyticsPipeline analyticsPipeline, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = analyticsPipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resumed, so synchronizeBelneTia continues from
        // its stored label instead of wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return AnalyticsPipeline.synchronizeBelneTia(this.this$0, null, this);
    }
}
