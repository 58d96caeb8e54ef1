package com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy;

/** A callback handed one view of the hierarchy (R8 name). */
public interface a_2 {
    void a(Object view);
}
