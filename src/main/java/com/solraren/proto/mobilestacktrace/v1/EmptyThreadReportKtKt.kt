@file:JvmName("EmptyThreadReportKtKt")

package com.solraren.proto.mobilestacktrace.v1

/**
 * Builds a [MobileStacktrace.EmptyThreadReport] by applying [block] to a fresh builder.
 */
@kotlin.jvm.JvmName("_initializeemptyThreadReport")
inline fun emptyThreadReport(block: com.solraren.proto.mobilestacktrace.v1.EmptyThreadReportKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport =
  com.solraren.proto.mobilestacktrace.v1.EmptyThreadReportKt.Dsl._create(com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport.newBuilder()).apply { block() }._build()

/**
 * Returns a copy of this message with [block] applied to a builder seeded from it.
 */
inline fun com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport.copy(block: com.solraren.proto.mobilestacktrace.v1.EmptyThreadReportKt.Dsl.() -> kotlin.Unit): com.solraren.proto.mobilestacktrace.v1.MobileStacktrace.EmptyThreadReport =
  com.solraren.proto.mobilestacktrace.v1.EmptyThreadReportKt.Dsl._create(this.toBuilder()).apply { block() }._build()
