/*
 * Wraps a protobuf CrashWrapped builder in a Kotlin DSL whose properties read and write the
 * builder's crash bytes, timestamp and boolean flag. The constructor is private, so a Dsl comes
 * only from _create and becomes a message through _build. Every property setter and clear call
 * changes the one private builder in place, so _build returns whatever state the block left
 * behind.
 */
package com.solraren.proto.mobilestacktrace.v1

import com.google.protobuf.ByteString

object CrashWrappedKt {
  /**
   * DSL wrapper around [MobileStacktrace.CrashWrapped.Builder].
   */
  class Dsl private constructor(
    private val _builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped.Builder
  ) {
    companion object {
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped = _builder.build()

     var crash: ByteString
      @JvmName("getCrash")
      get() = _builder.getCrash()
      @JvmName("setCrash")
      set(value) {
        _builder.setCrash(value)
      }

    @kotlin.jvm.JvmName("clearCrash")
    fun clearCrash() {
      _builder.clearCrash()
    }

     var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }

    fun clearTimestamp() {
      _builder.clearTimestamp()
    }

     var csLogRequest: kotlin.Boolean
      @JvmName("getCsLogRequest")
      get() = _builder.getCsLogRequest()
      @JvmName("setCsLogRequest")
      set(value) {
        _builder.setCsLogRequest(value)
      }

    fun clearCsLogRequest() {
      _builder.clearCsLogRequest()
    }
  }
}
