package com.solraren.android.internal.features.norlavo.event

import com.solraren.proto.norlavo.v1.SessionRecordingV1

/**
 * One session-replay event, sent as its protocol message.
 */
abstract class NorlaVoEvent {
    var timestamp: Long = 0L

    abstract fun toProto(): SessionRecordingV1.Event
}
