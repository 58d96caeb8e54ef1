/*
 * Builds a screen-view replay event from one timestamp and converts it to a protobuf event that
 * carries only that timestamp in milliseconds.
 */
package com.solraren.android.internal.features.norlavo.processing.events

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.event
import com.solraren.proto.norlavo.v1.screenView

internal class ScreenViewEvent(timestamp: Long) : NorlaVoEvent() {
    init {
        this.timestamp = timestamp
    }

    override fun toProto(): SessionRecordingV1.Event = event {
        screenView = screenView {
            unixTimestampMs = this@ScreenViewEvent.timestamp
        }
    }

    /**
     * Builds a fresh proto on every call and returns its text form.
     */
    override fun toString(): String {
        return toProto().toString()
    }
}
