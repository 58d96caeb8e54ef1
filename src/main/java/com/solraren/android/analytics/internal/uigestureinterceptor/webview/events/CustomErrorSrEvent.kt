/*
 * Wraps custom error data as a session-recording event and converts it to a protobuf Event that
 * holds a CustomError message. The timestamp is copied from the data at construction, and toProto
 * fills each nullable field with an empty or zero default.
 */
package com.solraren.android.analytics.internal.uigestureinterceptor.webview.events

import com.solraren.android.analytics.internal.model.data.CustomErrorData
import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.proto.norlavo.v1.CustomErrorKt
import com.solraren.proto.norlavo.v1.EventKt
import com.solraren.proto.norlavo.v1.SessionRecordingV1

data class CustomErrorSrEvent(val event: CustomErrorData) : NorlaVoEvent() {

    init {
        timestamp = event.timestamp
    }

    override fun toProto(): SessionRecordingV1.Event {
        val eventDsl = EventDslFactory.createEvent("newBuilder()", EventKt.Dsl.Companion)
        val customErrorDsl = CustomErrorKt.Dsl._create(SessionRecordingV1.CustomError.newBuilder())
        customErrorDsl.apply {
            // Protobuf fields cannot hold null, so a missing message, source or relative time
            // becomes an empty string or 0.
            this.message = event.message ?: ""
            this.errorSource = event.errorSource ?: ""
            this.relativeTime = event.relativeTime ?: 0L
            this.customAttributes.putAll(event.customAttributes)
            this.unixTimestampMs = event.timestamp
        }

        eventDsl.apply { this.customError = customErrorDsl._build() }

        return eventDsl._build()
    }
}
