/*
 * Builds SessionRecordingV1.EndOfScreenView messages with a Kotlin DSL: a new or copied builder is
 * wrapped in EndOfScreenViewKt.Dsl, the caller's block sets its fields, and _build returns the
 * finished message.
 */
@file:JvmName("EndOfScreenViewKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Initializes a EndOfScreenView message using a DSL style.
 */
@kotlin.jvm.JvmName("_initializeendOfScreenView")
public inline fun endOfScreenView(block: @kotlin.ExtensionFunctionType EndOfScreenViewKt.Dsl.() -> kotlin.Unit): SessionRecordingV1.EndOfScreenView =
  EndOfScreenViewKt.Dsl._create(SessionRecordingV1.EndOfScreenView.newBuilder()).apply { block() }._build()

/**
 * Begins from toBuilder() of this message, so untouched fields such as unixTimestampMs carry over
 * and the receiver stays unchanged.
 */
public inline fun SessionRecordingV1.EndOfScreenView.copy(block: @kotlin.ExtensionFunctionType EndOfScreenViewKt.Dsl.() -> kotlin.Unit): SessionRecordingV1.EndOfScreenView =
  EndOfScreenViewKt.Dsl._create(this.toBuilder()).apply { block() }._build()
