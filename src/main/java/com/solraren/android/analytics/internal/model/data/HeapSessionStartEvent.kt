/*
 * Defines the product-analytics session-start event. Its builder carries one flag, false unless
 * set, saying whether a new session begins, and the event logs that flag when pushed.
 */
package com.solraren.android.analytics.internal.model.data

import com.solraren.android.core.communication.analytics.model.ActionEvent

/**
 * A session start that comes from the product-analytics side.
 */
class HeapSessionStartEvent private constructor(builder: Builder) : ActionEvent(builder) {
    val startsNewSession: Boolean = builder.startsNewSession

    override fun printInfoWhenPushed() {
        sLogger.d("Heap session start, new session: $startsNewSession")
    }

    class Builder : ActionEvent.Builder<HeapSessionStartEvent>(HEAP_SESSION_START) {
        var startsNewSession = false

        override fun build() = HeapSessionStartEvent(this)
    }
}
