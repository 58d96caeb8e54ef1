/*
 * Top-level entry points that run a caller's block against a fresh or copied AppStateChange
 * builder wrapped in the DSL, then build the message.
 */
@file:JvmName("AppStateChangeKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Constructs a new [com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange] using the [Dsl].
 */
@JvmName("_initializeappStateChange")
inline fun appStateChange(block: com.solraren.proto.norlavo.v1.AppStateChangeKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange =
  com.solraren.proto.norlavo.v1.AppStateChangeKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder(), so fields the block leaves alone keep this message's values; the
 * receiver itself is not changed.
 */
inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange.copy(block: com.solraren.proto.norlavo.v1.AppStateChangeKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange =
  com.solraren.proto.norlavo.v1.AppStateChangeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
