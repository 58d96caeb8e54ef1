/*
 * Lets Kotlin code fill a ReplayProperties protobuf builder by assigning properties inside a DSL
 * block. Every getter, setter and clear method forwards straight to the one wrapped builder, so
 * assignments apply in order and the last one wins; _build then turns the builder's contents into
 * the message.
 */
package com.solraren.proto.replayproperties.v1

object ReplayPropertiesKt {
  /**
   * The opt-in allows use of protobuf APIs marked for generated code only.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties.Builder
  ) {
    companion object {
      /**
       * Internal but published, so public inline builder functions can call it; hidden from Java.
       */
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's state at the moment of the call.
     */
    @kotlin.PublishedApi
    internal fun _build(): com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties = _builder.build()

    /**
     * No range check here; any Long, negative included, goes to the builder unchanged.
     */
    var relativeTimeMs: kotlin.Long
      @JvmName("getRelativeTimeMs") get() = _builder.getRelativeTimeMs()
      @JvmName("setRelativeTimeMs") set(value) {
        _builder.setRelativeTimeMs(value)
      }
    fun clearRelativeTimeMs() {
      _builder.clearRelativeTimeMs()
    }

    /**
     * Typed as non-null String, so Kotlin callers cannot assign null; use clearVisitorId to reset.
     */
    var visitorId: kotlin.String
      @JvmName("getVisitorId") get() = _builder.getVisitorId()
      @JvmName("setVisitorId") set(value) {
        _builder.setVisitorId(value)
      }
    fun clearVisitorId() {
      _builder.clearVisitorId()
    }

    var sessionNumber: kotlin.Int
      @JvmName("getSessionNumber") get() = _builder.getSessionNumber()
      @JvmName("setSessionNumber") set(value) {
        _builder.setSessionNumber(value)
      }
    fun clearSessionNumber() {
      _builder.clearSessionNumber()
    }

    var pageviewNumber: kotlin.Int
      @JvmName("getPageviewNumber") get() = _builder.getPageviewNumber()
      @JvmName("setPageviewNumber") set(value) {
        _builder.setPageviewNumber(value)
      }
    fun clearPageviewNumber() {
      _builder.clearPageviewNumber()
    }

    var schemaVersion: kotlin.String
      @JvmName("getSchemaVersion") get() = _builder.getSchemaVersion()
      @JvmName("setSchemaVersion") set(value) {
        _builder.setSchemaVersion(value)
      }
    fun clearSchemaVersion() {
      _builder.clearSchemaVersion()
    }

    var projectId: kotlin.Int
      @JvmName("getProjectId") get() = _builder.getProjectId()
      @JvmName("setProjectId") set(value) {
        _builder.setProjectId(value)
      }
    fun clearProjectId() {
      _builder.clearProjectId()
    }
  }
}
