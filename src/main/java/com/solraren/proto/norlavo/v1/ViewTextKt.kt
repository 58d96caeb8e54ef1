/*
 * Builds SessionRecordingV1.ViewText messages from a Kotlin receiver block: viewText wraps a fresh
 * builder in ViewTextKt.Dsl, runs the block on it and then builds the message. The Dsl keeps that
 * one builder as its only state, so each property assignment and each clear call acts on it
 * directly until _build runs once the block returns.
 */
@file:kotlin.jvm.JvmName("ViewTextKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.solraren.proto.norlavo.v1

/**
 * For example, viewText { text = "Hi"; size = 14f } yields a ViewText with those two fields set
 * and every other field left as a new builder has it.
 */
@kotlin.jvm.JvmName("_initializeviewText")
inline fun viewText(block: com.solraren.proto.norlavo.v1.ViewTextKt.Dsl.() -> kotlin.Unit): com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText =
  com.solraren.proto.norlavo.v1.ViewTextKt.Dsl._create(com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText.newBuilder()).apply { block() }._build()
object ViewTextKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText.Builder
  ) {
    companion object {
      /**
       * _create and _build are internal but PublishedApi so the public inline functions, whose
       * bodies are inlined into callers, can still reach them; JvmSynthetic hides them from Java
       * callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText = _builder.build()

     var text: kotlin.String
      @JvmName("getText")
      get() = _builder.getText()
      @JvmName("setText")
      set(value) {
        _builder.setText(value)
      }
    /**
     * Clearing resets the field on the builder rather than keeping the last value assigned in the
     * block.
     */
    fun clearText() {
      _builder.clearText()
    }

     var size: kotlin.Float
      @JvmName("getSize")
      get() = _builder.getSize()
      @JvmName("setSize")
      set(value) {
        _builder.setSize(value)
      }
    fun clearSize() {
      _builder.clearSize()
    }

     var colorHex: kotlin.String
      @JvmName("getColorHex")
      get() = _builder.getColorHex()
      @JvmName("setColorHex")
      set(value) {
        _builder.setColorHex(value)
      }
    fun clearColorHex() {
      _builder.clearColorHex()
    }

     var numberOfLines: kotlin.Int
      @JvmName("getNumberOfLines")
      get() = _builder.getNumberOfLines()
      @JvmName("setNumberOfLines")
      set(value) {
        _builder.setNumberOfLines(value)
      }
    fun clearNumberOfLines() {
      _builder.clearNumberOfLines()
    }

     var font: kotlin.String
      @JvmName("getFont")
      get() = _builder.getFont()
      @JvmName("setFont")
      set(value) {
        _builder.setFont(value)
      }
    fun clearFont() {
      _builder.clearFont()
    }

     var fontFamily: kotlin.String
      @JvmName("getFontFamily")
      get() = _builder.getFontFamily()
      @JvmName("setFontFamily")
      set(value) {
        _builder.setFontFamily(value)
      }
    fun clearFontFamily() {
      _builder.clearFontFamily()
    }

     /**
      * alignment reads and writes the enum constant, while getAlignmentValue and setAlignmentValue
      * below work on its raw number, so a caller can store or read a number that has no named
      * Alignment constant.
      */
     var alignment: com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewText.Alignment
      @JvmName("getAlignment")
      get() = _builder.getAlignment()
      @JvmName("setAlignment")
      set(value) {
        _builder.setAlignment(value)
      }
    fun clearAlignment() {
      _builder.clearAlignment()
    }
    /**
     * @return The enum numeric value on the wire for alignment.
     */
    @JvmName("getAlignmentValue")
    fun getAlignmentValue(): kotlin.Int {
      return _builder.getAlignmentValue()    }
    /**
     * @param value The enum numeric value on the wire for alignment to set.
     */
    @JvmName("setAlignmentValue")
    fun setAlignmentValue(value: kotlin.Int)  {
      _builder.setAlignmentValue(value)
    }
  }
}
