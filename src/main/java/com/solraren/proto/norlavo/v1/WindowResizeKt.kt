/*
 * Builds SessionRecordingV1.WindowResize messages, which carry a millisecond timestamp with a
 * width and height, from a Kotlin receiver block. windowResize wraps a fresh builder in
 * WindowResizeKt.Dsl, the block sets fields through it, and _build turns that builder into the
 * message after the block.
 */
@file:kotlin.jvm.JvmName("WindowResizeKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.solraren.proto.norlavo.v1

/**
 * For example, windowResize { width = 800; height = 600 } gives a message with those sizes and
 * unixTimestampMs left unset.
 */
@kotlin.jvm.JvmName("_initializewindowResize")
inline fun windowResize(block: com.solraren.proto.norlavo.v1.WindowResizeKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize =
  com.solraren.proto.norlavo.v1.WindowResizeKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize.newBuilder()).apply { block() }._build()
object WindowResizeKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.norlavo.v1.SessionRecordingV1.WindowResize = _builder.build()

     /**
      * Each getter reads the builder's current value, so a read inside the block sees earlier
      * assignments made in the same block.
      */
     var unixTimestampMs: kotlin.Long
      @JvmName("getUnixTimestampMs")
      get() = _builder.getUnixTimestampMs()
      @JvmName("setUnixTimestampMs")
      set(value) {
        _builder.setUnixTimestampMs(value)
      }
    fun clearUnixTimestampMs() {
      _builder.clearUnixTimestampMs()
    }

     var width: kotlin.Int
      @JvmName("getWidth")
      get() = _builder.getWidth()
      @JvmName("setWidth")
      set(value) {
        _builder.setWidth(value)
      }
    fun clearWidth() {
      _builder.clearWidth()
    }

     var height: kotlin.Int
      @JvmName("getHeight")
      get() = _builder.getHeight()
      @JvmName("setHeight")
      set(value) {
        _builder.setHeight(value)
      }
    fun clearHeight() {
      _builder.clearHeight()
    }
  }
}
