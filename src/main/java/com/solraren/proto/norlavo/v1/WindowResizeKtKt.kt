/*
 * Adds copy to WindowResize; for example, msg.copy { width = 1024 } returns a new message with
 * that width and msg's other fields.
 */
@file:kotlin.jvm.JvmName("WindowResizeKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.solraren.proto.norlavo.v1

inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize.copy(block: com.solraren.proto.norlavo.v1.WindowResizeKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize =
  com.solraren.proto.norlavo.v1.WindowResizeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
