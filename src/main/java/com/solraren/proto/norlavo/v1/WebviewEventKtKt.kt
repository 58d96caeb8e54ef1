/*
 * Supplies webviewEvent and copy for SessionRecordingV1.WebviewEvent. Both hand one builder to
 * WebviewEventKt.Dsl and build after the block returns; webviewEvent starts from an empty builder,
 * and copy starts from the receiver's fields, leaving the receiver unchanged.
 */
@file:kotlin.jvm.JvmName("WebviewEventKtKt")

package com.solraren.proto.norlavo.v1

@kotlin.jvm.JvmName("_initializewebviewEvent")
inline fun webviewEvent(block: com.solraren.proto.norlavo.v1.WebviewEventKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.WebviewEvent =
  com.solraren.proto.norlavo.v1.WebviewEventKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.WebviewEvent.newBuilder()).apply { block() }._build()
inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.WebviewEvent.copy(block: com.solraren.proto.norlavo.v1.WebviewEventKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.WebviewEvent =
  com.solraren.proto.norlavo.v1.WebviewEventKt.Dsl._create(this.toBuilder()).apply { block() }._build()
