/*
 * Wraps an EmptyThreadReport protobuf builder in a Kotlin DSL with no properties, so _build
 * returns the builder's message unchanged.
 */
package com.solraren.proto.mobilestacktrace.v1

object EmptyThreadReportKt {
  /**
   * DSL wrapper around [MobileStacktrace.EmptyThreadReport.Builder].
   */
  class Dsl private constructor(
    private val _builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport.Builder
  ) {
    companion object {
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport = _builder.build()
  }
}
