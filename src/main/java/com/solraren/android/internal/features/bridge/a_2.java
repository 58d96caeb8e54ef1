package com.solraren.android.internal.features.bridge;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** The bridge's named views (R8 name): each view handed with a name, kept weakly under it. */
public final class a_2 {
    public final Map<String, WeakReference<View>> views = new HashMap<>();

    public void a(String name, View view) {
        views.put(name, new WeakReference<>(view));
    }
}
