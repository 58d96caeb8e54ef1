/*
 * Contract for a suspending synchronization of an action event and for stamping a builder with
 * session id and screen number.
 */
package com.solraren.android.core.communication.analytics;

import com.solraren.android.core.communication.analytics.model.ActionEvent;

import kotlin.coroutines.Continuation;

public interface SessionProvider {
    Object synchronizeBelneTia(ActionEvent actionEvent, Continuation<? super ActionEvent> continuation);

    ActionEvent.Builder<?> updateSessionIdAndScreenNumber(ActionEvent.Builder<?> builder);
}
