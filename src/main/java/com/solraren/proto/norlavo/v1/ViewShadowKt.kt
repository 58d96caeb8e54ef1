package com.solraren.proto.norlavo.v1

/**
 * Builds a [SessionRecordingV1.ViewShadow] by applying [block] to a DSL over a fresh builder.
 */
public fun _initializeviewShadow(
  block: com.solraren.proto.norlavo.v1.ViewShadowKt.Dsl.() -> kotlin.Unit ): com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewShadow  {
    // Fields the block never sets keep their proto defaults.
    val builder = SessionRecordingV1.ViewShadow.newBuilder()
    val dsl = com.solraren.proto.norlavo.v1.ViewShadowKt.Dsl._create(builder)
    block.invoke(dsl)
    return dsl._build()
  }

/**
 * Returns a copy of this message with the changes made by [block] applied.
 */
public inline fun com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewShadow.copy(block: com.solraren.proto.norlavo.v1.ViewShadowKt.Dsl.() -> kotlin.Unit):
  com.solraren.proto.norlavo.v1.SessionRecordingV1.ViewShadow  {
    // toBuilder starts from this message's field values, so fields the block leaves alone keep
    // them; the receiver stays unchanged since protobuf messages are immutable.
    val builder = this.toBuilder()
    val dsl = com.solraren.proto.norlavo.v1.ViewShadowKt.Dsl._create(builder)
    block.invoke(dsl)
    return dsl._build()
  }
