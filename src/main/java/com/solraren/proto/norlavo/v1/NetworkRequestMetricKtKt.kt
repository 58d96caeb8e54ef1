@file:JvmName("NetworkRequestMetricKtKt")

package com.solraren.proto.norlavo.v1

/**
 * Generates a new instance of the nested type [NetworkRequestMetric][com.solraren.proto.norlavo.v1.SessionRecordingV1.NetworkRequestMetric]
 * using a DSL type builder.
 * ```
 * val networkRequestMetric = networkRequestMetric {
 *   // set field values here
 * }
 * ```
 */
@JvmName("_initializenetworkRequestMetric")
inline fun networkRequestMetric(block: NetworkRequestMetricKt.Dsl.() -> Unit): SessionRecordingV1.NetworkRequestMetric =
  NetworkRequestMetricKt.Dsl._create(
    SessionRecordingV1.NetworkRequestMetric.newBuilder()
  ).apply {
    // The block runs against a fresh builder, so any field it leaves unset keeps its protobuf
    // default.
    block()
  }._build()
/**
 * Starts from this message's toBuilder(), so fields the block does not touch keep their current
 * values; the receiver stays unchanged.
 */
inline fun SessionRecordingV1.NetworkRequestMetric.copy(block: NetworkRequestMetricKt.Dsl.() -> Unit): SessionRecordingV1.NetworkRequestMetric =
  NetworkRequestMetricKt.Dsl._create(
    this@copy.toBuilder()
  ).apply {
    block()
  }._build()
