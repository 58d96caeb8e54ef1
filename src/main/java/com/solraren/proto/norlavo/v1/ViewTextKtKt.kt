/*
 * Adds copy to ViewText: it starts from a builder holding the receiver's fields, so fields the
 * block leaves alone keep their values.
 */
@file:kotlin.jvm.JvmName("ViewTextKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.solraren.proto.norlavo.v1

inline fun SessionRecordingV1.ViewText.copy(block: com.solraren.proto.norlavo.v1.ViewTextKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText =
  com.solraren.proto.norlavo.v1.ViewTextKt.Dsl._create(this.toBuilder()).apply { block() }._build()
