/*
 * Entry points for building ReplayProperties: each wraps a builder in the DSL, runs the caller's
 * block on it and returns the built message.
 */
@file:JvmName("ReplayPropertiesKtKt")

package com.solraren.proto.replayproperties.v1

/**
 * Constructs a new [com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties] using the [Dsl].
 */
@JvmName("_initializereplayProperties")
inline fun replayProperties(block: com.solraren.proto.replayproperties.v1.ReplayPropertiesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties =
  com.solraren.proto.replayproperties.v1.ReplayPropertiesKt.Dsl._create(com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties.newBuilder()).apply { block() }._build()

/**
 * Seeds the builder from this message with toBuilder(), so e.g. setting only pageviewNumber yields
 * a copy differing in that one field.
 */
inline fun com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties.copy(block: com.solraren.proto.replayproperties.v1.ReplayPropertiesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties =
  com.solraren.proto.replayproperties.v1.ReplayPropertiesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
