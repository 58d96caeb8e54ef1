package com.solraren.android.internal.features.norlavo.processing.eventsproviders;

/** A posted step of an events provider (R8 name): a runs it. */
public final class d_2 {
    public final Runnable step;

    public d_2(Runnable step) {
        this.step = step;
    }

    public static void a(d_2 task) {
        task.step.run();
    }
}
