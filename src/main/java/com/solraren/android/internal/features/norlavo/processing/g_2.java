package com.solraren.android.internal.features.norlavo.processing;

/** A posted step of session-replay processing (R8 name): a runs it. */
public final class g_2 {
    public final Runnable step;

    public g_2(Runnable step) {
        this.step = step;
    }

    public static void a(g_2 task) {
        task.step.run();
    }
}
