package com.solraren.android.analytics.internal.pipeline;

import app.coroutines.c_2;
import app.coroutines.e_2;

@e_2(c = "com.solraren.android.analytics.internal.pipeline.AnalyticsPipeline", f = "AnalyticsPipeline.kt", l = 204, m = "synchronizeBelneTia")
public final class SynchronizeBelneTiaContinuation extends c_2 {
    public AnalyticsPipeline L$0;
    public int label;
    public Object result;
    public final AnalyticsPipeline this$0;

    public SynchronizeBelneTiaContinuation(AnalyticsPipeline analyticsPipeline, c_2 continuation) {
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
