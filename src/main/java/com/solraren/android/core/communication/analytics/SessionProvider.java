package com.solraren.android.core.communication.analytics;

import com.solraren.android.core.communication.analytics.model.ActionEvent;

import ht.f_2;

public interface SessionProvider {
    /**
     * Unlike the SessionEventProvider variant, no heap bridge is passed here.
     */
    Object synchronizeBelneTia(ActionEvent actionEvent, f_2<? super ActionEvent> continuation);

    ActionEvent.Builder<?> updateSessionIdAndScreenNumber(ActionEvent.Builder<?> builder);
}
