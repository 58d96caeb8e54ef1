/*
 * Records one touch gesture as three growable lists that callers fill, and turns them into a
 * protobuf event. toProto reads the lists when it is called, so entries added afterwards appear
 * only in later conversions.
 */
package com.solraren.android.internal.features.norlavo.processing.events

import com.solraren.android.internal.features.norlavo.event.NorlaVoEvent
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.solraren.proto.norlavo.v1.event
import com.solraren.proto.norlavo.v1.touchGesture

internal class TouchGestureEvent : NorlaVoEvent() {

    val timestamps = mutableListOf<Long>()
    val xPositions = mutableListOf<Int>()
    val yPositions = mutableListOf<Int>()

    override fun toProto(): SessionRecordingV1.Event = event {
        touchGesture = touchGesture {
            unixTimestampsMs.addAll(this@TouchGestureEvent.timestamps)
            xPositions.addAll(this@TouchGestureEvent.xPositions)
            yPositions.addAll(this@TouchGestureEvent.yPositions)
        }
    }
}
