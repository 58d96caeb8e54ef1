/*
 * Builds GraphMetadata messages by running a DSL block on a builder, then building it.
 */
package com.solraren.proto.norlavo.v1

/**
 * Starts from an empty builder, so fields the block leaves unset keep their defaults.
 */
@JvmName("_initializegraphMetadata")
public inline fun graphMetadata(block: GraphMetadataKt.Dsl.() -> Unit): SessionRecordingV1.GraphMetadata =
    GraphMetadataKt.Dsl._create(SessionRecordingV1.GraphMetadata.newBuilder()).apply { block() }._build()

/**
 * Starts from this message's builder, so fields the block leaves unset keep this message's values.
 */
public inline fun SessionRecordingV1.GraphMetadata.copy(block: GraphMetadataKt.Dsl.() -> Unit): SessionRecordingV1.GraphMetadata =
    GraphMetadataKt.Dsl._create(this.toBuilder()).apply { block() }._build()
