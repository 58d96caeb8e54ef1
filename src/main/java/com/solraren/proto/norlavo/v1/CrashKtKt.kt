/*
 * Crash messages built by running a block on a DSL-wrapped builder.
 */
@file:JvmName("CrashKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Starts from an empty builder, so fields the block never sets keep their protobuf defaults.
 */
@JvmName("_initializecrash")
inline fun crash(block: com.solraren.proto.norlavo.v1.CrashKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.Crash =
  com.solraren.proto.norlavo.v1.CrashKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.Crash.newBuilder()).apply { block() }._build()

/**
 * Same, but seeded from this message via toBuilder().
 */
inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.Crash.copy(block: com.solraren.proto.norlavo.v1.CrashKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.Crash =
  com.solraren.proto.norlavo.v1.CrashKt.Dsl._create(this.toBuilder()).apply { block() }._build()
