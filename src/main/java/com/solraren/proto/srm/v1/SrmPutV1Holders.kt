/*
 * Wraps the two SrmPutV1 message builders, StaticResource and StaticResources, in Kotlin DSL
 * classes that take a builder through _create and return its built message from _build.
 */
package com.solraren.proto.srm.v1

import com.google.protobuf.kotlin.ProtoDslMarker

// The DSL holders of srm_put_v1.proto's messages, whose fields no code sets.

object StaticResourceKt {
    /**
     * Same shape as the session-recording holders: a private constructor leaves _create as the
     * only way in.
     */
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SrmPutV1.StaticResource.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SrmPutV1.StaticResource.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SrmPutV1.StaticResource = _builder.build()
    }
}

object StaticResourcesKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SrmPutV1.StaticResources.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SrmPutV1.StaticResources.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SrmPutV1.StaticResources = _builder.build()
    }
}
