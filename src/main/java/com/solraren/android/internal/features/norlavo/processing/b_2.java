package com.solraren.android.internal.features.norlavo.processing;

/** A posted step of session-replay processing (R8 name): d runs it. */
public final class b_2 {
    public final Runnable step;

    public b_2(Runnable step) {
        this.step = step;
    }

    public static void a(b_2 task) {
        task.step.run();
    }

    public static void d(b_2 task) {
        task.step.run();
    }
}
