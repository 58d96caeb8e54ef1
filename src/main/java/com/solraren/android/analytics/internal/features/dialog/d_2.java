/*
 * Holds a dialog so that the static a can dismiss it later, wherever the holder is passed.
 */
package com.solraren.android.analytics.internal.features.dialog;

/** A dialog's posted dismissal (R8 name). */
public final class d_2 {
    public final ExplanationDialog dialog;

    public d_2(ExplanationDialog dialog) {
        this.dialog = dialog;
    }

    public static void a(d_2 task) {
        task.dialog.dismiss();
    }
}
