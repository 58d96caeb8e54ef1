package com.solraren.proto.mobilestacktrace.v1

import com.google.protobuf.kotlin.ProtoDslMarker

// The DSL holder of mobile_stacktrace.proto's Context, whose fields no code sets.

object ContextKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: MobileStacktrace.Context.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: MobileStacktrace.Context.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): MobileStacktrace.Context = _builder.build()
    }
}
