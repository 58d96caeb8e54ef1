/*
 * Builder functions for AssetHashes that apply a caller's block to a DSL-wrapped builder and
 * return the built message.
 */
@file:JvmName("AssetHashesKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Constructs a new [com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHashes] using the [Dsl].
 */
@JvmName("_initializeassetHashes")
inline fun assetHashes(block: com.solraren.proto.norlavo.v1.AssetHashesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHashes =
  com.solraren.proto.norlavo.v1.AssetHashesKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHashes.newBuilder()).apply { block() }._build()

/**
 * Copies via toBuilder(), so the receiver stays unchanged and the returned message carries the
 * block's edits on top of its fields.
 */
inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHashes.copy(block: com.solraren.proto.norlavo.v1.AssetHashesKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.AssetHashes =
  com.solraren.proto.norlavo.v1.AssetHashesKt.Dsl._create(this.toBuilder()).apply { block() }._build()
