package com.solraren.android.analytics.internal.listeners;

import android.app.Activity;
import java.lang.ref.WeakReference;

/** An activity listener (R8 name): keeps, weakly, the activity it was last handed. */
public final class c_2 {
    public WeakReference<Activity> activity = new WeakReference<>(null);

    public static void a(c_2 listener, Activity activity) {
        listener.activity = new WeakReference<>(activity);
    }
}
