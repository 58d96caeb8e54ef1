@file:JvmName("ContextKtKt")

package com.solraren.proto.mobilestacktrace.v1

/**
 * Builds a [MobileStacktrace.Context] by applying [block] to a fresh builder.
 */
@kotlin.jvm.JvmName("_initializecontext")
inline fun context(block: com.solraren.proto.mobilestacktrace.v1.ContextKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.Context =
  com.solraren.proto.mobilestacktrace.v1.ContextKt.Dsl._create(com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.Context.newBuilder()).apply { block() }._build()

/**
 * Returns a copy of this message with [block] applied to a builder seeded from it.
 */
inline fun com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.Context.copy(block: com.solraren.proto.mobilestacktrace.v1.ContextKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.Context =
  com.solraren.proto.mobilestacktrace.v1.ContextKt.Dsl._create(this.toBuilder()).apply { block() }._build()
