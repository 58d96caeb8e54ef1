/*
 * Lets Kotlin code fill an AppStateChange protobuf builder by assigning properties inside a DSL
 * block. Instances come only from _create, each accessor works on the one wrapped builder, and
 * _build turns its current contents into the message.
 */
package com.solraren.proto.norlavo.v1

object AppStateChangeKt {
  /**
   * Keeps nested DSL blocks from implicitly reaching this receiver's members.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange.Builder
  ) {
    companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange = _builder.build()

    var unixTimestampMs: kotlin.Long
      @JvmName("getUnixTimestampMs") get() = _builder.getUnixTimestampMs()
      @JvmName("setUnixTimestampMs") set(value) {
        _builder.setUnixTimestampMs(value)
      }
    fun clearUnixTimestampMs() {
      _builder.clearUnixTimestampMs()
    }

    var stateTransition: com.solraren.proto.norlavo.v1.SessionRecordingV1.AppStateChange.Transition
      @JvmName("getStateTransition") get() = _builder.getStateTransition()
      @JvmName("setStateTransition") set(value) {
        _builder.setStateTransition(value)
      }
    /**
     * Same field as stateTransition seen as its number, so writing either changes both; the Int
     * may hold a number with no matching enum constant.
     */
    var stateTransitionValue: kotlin.Int
      @JvmName("getStateTransitionValue") get() = _builder.getStateTransitionValue()
      @JvmName("setStateTransitionValue") set(value) {
        _builder.setStateTransitionValue(value)
      }
    fun clearStateTransition() {
      _builder.clearStateTransition()
    }
  }
}
