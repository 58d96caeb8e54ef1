/*
 * Builds SessionRecordingV1.CustomError messages with a Kotlin DSL: a new or copied builder is
 * wrapped in CustomErrorKt.Dsl, the block sets its fields, and _build returns the message.
 */
@file:JvmName("CustomErrorKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Initializes a CustomError message using a DSL style.
 */
@kotlin.jvm.JvmName("_initializecustomError")
public inline fun customError(block: @kotlin.ExtensionFunctionType CustomErrorKt.Dsl.() -> kotlin.Unit): SessionRecordingV1.CustomError =
  CustomErrorKt.Dsl._create(SessionRecordingV1.CustomError.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder() of this message, so fields the block leaves alone keep their values and
 * the receiver stays unchanged.
 */
public inline fun SessionRecordingV1.CustomError.copy(block: @kotlin.ExtensionFunctionType CustomErrorKt.Dsl.() -> kotlin.Unit): SessionRecordingV1.CustomError =
  CustomErrorKt.Dsl._create(this.toBuilder()).apply { block() }._build()
