/*
 * Builds SessionRecordingV1.RecordingStart messages by running the caller's block on a Dsl-wrapped
 * protobuf builder, then calling _build.
 */
package com.solraren.proto.norlavo.v1

@JvmName("_initializerecordingStart")
public inline fun recordingStart(block: RecordingStartKt.Dsl.() -> Unit): SessionRecordingV1.RecordingStart = RecordingStartKt.Dsl._create(SessionRecordingV1.RecordingStart.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder(), so any field the block leaves alone keeps this message's value.
 */
public inline fun SessionRecordingV1.RecordingStart.copy(block: RecordingStartKt.Dsl.() -> Unit): SessionRecordingV1.RecordingStart = RecordingStartKt.Dsl._create(this.toBuilder()).apply { block() }._build()
