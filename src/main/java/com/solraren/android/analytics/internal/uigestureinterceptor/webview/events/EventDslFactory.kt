/*
 * Wraps a fresh protobuf Event builder in the given DSL companion, giving each event converter an
 * empty Event to fill and build.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview.events

import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1

internal object EventDslFactory {
    fun createEvent(
        protoName: String,
        factory: EventKt.Dsl.Companion,
    ): EventKt.Dsl {
        return factory._create(SessionRecordingV1.Event.newBuilder())
    }
}
