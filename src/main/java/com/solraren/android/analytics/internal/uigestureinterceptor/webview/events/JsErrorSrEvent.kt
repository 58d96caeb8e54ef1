/*
 * Wraps JavaScript error data from a WebView as a session-recording event and converts it to a
 * protobuf Event carrying a JsError message. The timestamp is set from the data at construction,
 * and toProto copies the location, page, source and timing fields.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview.events

import com.solraren.android.analytics.internal.model.data.JsErrorData
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.JsErrorKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1

data class JsErrorSrEvent(val event: JsErrorData) : NorlaVoEvent() {

    init {
        timestamp = event.timestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        val eventDsl = EventDslFactory.createEvent("newBuilder()", EventKt.Dsl.Companion)
        val jsErrorDsl = JsErrorKt.Dsl._create(SessionRecordingV1.JsError.newBuilder())
        jsErrorDsl.apply {
            this.message = event.message ?: ""
            this.filename = event.filename ?: ""
            this.pageUrl = event.pageUrl ?: ""
            // A missing column or line number becomes 0, because proto fields cannot be null.
            this.colNumber = event.colNumber ?: 0
            this.lineNumber = event.lineNumber ?: 0
            this.errorSource = event.errorSource ?: ""
            this.relativeTime = event.relativeTime ?: 0L
            this.unixTimestampMs = event.timestamp
        }

        // Attaches the built JsError to the Event, then builds the final message.
        eventDsl.apply { this.jsError = jsErrorDsl._build() }
        return eventDsl._build()
    }
}
