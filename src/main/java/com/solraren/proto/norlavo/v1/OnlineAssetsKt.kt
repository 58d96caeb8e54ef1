/*
 * Lets a Kotlin builder block edit the repeated urls field of an OnlineAssets builder. _create
 * wraps a builder, every url operation writes straight to it, and _build finishes it.
 */
package com.solraren.proto.norlavo.v1

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy

object OnlineAssetsKt {
  /**
   * DSL builder wrapping a [SessionRecordingV1.OnlineAssets.Builder].
   */
  class Dsl private constructor(
    private val _builder: SessionRecordingV1.OnlineAssets.Builder
  ) {
    companion object {
      fun _create(builder: SessionRecordingV1.OnlineAssets.Builder): Dsl = Dsl(builder)
    }

    fun _build(): SessionRecordingV1.OnlineAssets = _builder.build()

    /**
     * Marker type for the repeated `urls` field.
     */
    class UrlsProxy private constructor() : DslProxy()

    /**
     * Each read wraps the builder's current url list; the UrlsProxy type argument is what the url
     * extension functions below require as their receiver.
     */
    val urls: DslList<String, UrlsProxy>
      get() = DslList(_builder.getUrlsList())

    fun DslList<String, UrlsProxy>.addUrls(value: String) {
      _builder.addUrls(value)
    }

    /**
     * Just forwards to addUrls, so both spellings append alike.
     */
    fun DslList<String, UrlsProxy>.plusAssignUrls(value: String) {
      addUrls(value)
    }

    fun DslList<String, UrlsProxy>.addAllUrls(values: Iterable<String>) {
      _builder.addAllUrls(values)
    }

    fun DslList<String, UrlsProxy>.plusAssignAllUrls(values: Iterable<String>) {
      addAllUrls(values)
    }

    fun DslList<String, UrlsProxy>.setUrls(index: Int, value: String) {
      _builder.setUrls(index, value)
    }

    /**
     * Empties the builder's urls; the list receiver itself is not used.
     */
    fun DslList<String, UrlsProxy>.clearUrls() {
      _builder.clearUrls()
    }
  }
}
