/*
 * Builds SessionRecordingV1.RecordingStop messages the same way: the caller's block edits a
 * Dsl-wrapped builder, and _build produces the result.
 */
package com.solraren.proto.norlavo.v1

@JvmName("_initializerecordingStop")
public inline fun recordingStop(block: RecordingStopKt.Dsl.() -> Unit): SessionRecordingV1.RecordingStop = RecordingStopKt.Dsl._create(SessionRecordingV1.RecordingStop.newBuilder()).apply { block() }._build()
/**
 * Because it starts from toBuilder(), the copy keeps every field of this message that the block
 * does not set.
 */
public inline fun SessionRecordingV1.RecordingStop.copy(block: RecordingStopKt.Dsl.() -> Unit): SessionRecordingV1.RecordingStop = RecordingStopKt.Dsl._create(this.toBuilder()).apply { block() }._build()
