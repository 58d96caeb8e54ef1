/*
 * Contract for creating session start event builders, for testing whether a builder is a screen
 * view event or should start a new session, and for synchronizing an event with a
 * BelneTiaInterface. That last call is a Kotlin suspending call whose event result comes back
 * through the continuation.
 */
package com.solraren.android.core.communication.analytics;

import com.solraren.android.core.communication.analytics.model.ActionEvent;
import com.solraren.android.core.communication.heap.BelneTiaInterface;

import kotlin.coroutines.Continuation;

public interface SessionEventProvider {
    ActionEvent.Builder<?> createHeapSessionStartEventBuilder(boolean sessionEvent);

    boolean isScreenViewEventFromHeap(ActionEvent.Builder<?> builder);

    boolean shouldStartNewSessionFromHeapSessionStartEvent(ActionEvent.Builder<?> builder);

    Object synchronizeBelneTia(BelneTiaInterface belneTiaInterface, ActionEvent event, Continuation<? super ActionEvent> continuation);
}
