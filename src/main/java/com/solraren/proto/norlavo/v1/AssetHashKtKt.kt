/*
 * Builder functions for AssetHash: the block runs on a DSL wrapping a new or copied builder and
 * the result is built once it returns.
 */
@file:JvmName("AssetHashKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Constructs a new [com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHash] using the [Dsl].
 */
@JvmName("_initializeassetHash")
inline fun assetHash(block: com.solraren.proto.norlavo.v1.AssetHashKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHash =
  com.solraren.proto.norlavo.v1.AssetHashKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHash.newBuilder()).apply { block() }._build()

/**
 * Unlike assetHash, begins with this message's fields, so the block only needs to set the ones
 * that differ.
 */
inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHash.copy(block: com.solraren.proto.norlavo.v1.AssetHashKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHash =
  com.solraren.proto.norlavo.v1.AssetHashKt.Dsl._create(this.toBuilder()).apply { block() }._build()
