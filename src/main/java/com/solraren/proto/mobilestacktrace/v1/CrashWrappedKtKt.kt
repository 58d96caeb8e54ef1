@file:JvmName("CrashWrappedKtKt")

package com.solraren.proto.mobilestacktrace.v1

/**
 * Builds a [MobileStacktrace.CrashWrapped] by applying [block] to a fresh builder.
 */
@kotlin.jvm.JvmName("_initializecrashWrapped")
inline fun crashWrapped(block: com.solraren.proto.mobilestacktrace.v1.CrashWrappedKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped =
  com.solraren.proto.mobilestacktrace.v1.CrashWrappedKt.Dsl._create(com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped.newBuilder()).apply { block() }._build()

/**
 * Returns a copy of this message with [block] applied to a builder seeded from it.
 */
inline fun com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped.copy(block: com.solraren.proto.mobilestacktrace.v1.CrashWrappedKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.CrashWrapped =
  com.solraren.proto.mobilestacktrace.v1.CrashWrappedKt.Dsl._create(this.toBuilder()).apply { block() }._build()
