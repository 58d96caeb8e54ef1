/*
 * Wraps an EndOfScreenView builder in a DSL whose single field, unixTimestampMs, reads and writes
 * straight through to the builder; callers create it with _create, run their block, then call
 * _build.
 */
package com.solraren.proto.norlavo.v1

public object EndOfScreenViewKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: SessionRecordingV1.EndOfScreenView.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline endOfScreenView and copy functions call this internal
       * factory.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: SessionRecordingV1.EndOfScreenView.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): SessionRecordingV1.EndOfScreenView = _builder.build()

    public var unixTimestampMs: kotlin.Long
      @JvmName("getUnixTimestampMs")
      get() = _builder.getUnixTimestampMs()
      @JvmName("setUnixTimestampMs")
      set(value) {
        _builder.setUnixTimestampMs(value)
      }

    /**
     * Resets the timestamp on the builder to its default value.
     */
    public fun clearUnixTimestampMs() {
      _builder.clearUnixTimestampMs()
    }
  }
}
