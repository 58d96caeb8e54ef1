@file:JvmName("OnlineAssetsKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Generates a new instance of the nested type [OnlineAssets][com.solraren.proto.norlavo.v1.SessionRecordingV1.OnlineAssets]
 * using a DSL type builder.
 * ```
 * val onlineAssets = onlineAssets {
 *   // set field values here
 * }
 * ```
 */
@JvmName("_initializeonlineAssets")
inline fun onlineAssets(block: OnlineAssetsKt.Dsl.() -> Unit): SessionRecordingV1.OnlineAssets =
  OnlineAssetsKt.Dsl._create(
    SessionRecordingV1.OnlineAssets.newBuilder()
  ).apply {
    block()
  }._build()
/**
 * Existing urls are carried over from toBuilder(), so addUrls appends after them. Call clearUrls
 * first to replace the whole list.
 */
inline fun SessionRecordingV1.OnlineAssets.copy(block: OnlineAssetsKt.Dsl.() -> Unit): SessionRecordingV1.OnlineAssets =
  OnlineAssetsKt.Dsl._create(
    this@copy.toBuilder()
  ).apply {
    block()
  }._build()
