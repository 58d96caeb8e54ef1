/*
 * Wraps each of nine SessionRecordingV1 message builders in a Kotlin DSL class: a builder goes in
 * through the companion's _create and comes out as a built message through _build. A Dsl holds
 * nothing but its builder and adds no setters, so the built message carries only what the builder
 * already held. The order is _create first, then any number of _build calls on the same builder.
 */
package com.solraren.proto.norlavo.v1

import com.google.protobuf.kotlin.ProtoDslMarker

// The DSL holders of session_recording_v1.proto's messages whose fields no code sets.

object AssetHashKt {
    /**
     * As a DslMarker annotation, this stops a nested builder lambda from implicitly reaching an
     * outer Dsl's receiver.
     */
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.AssetHash.Builder) {
        /**
         * The constructor is private, so this factory is the only way to get a Dsl around a given
         * builder.
         */
        companion object {
            /**
             * PublishedApi lets this internal function be called from public inline functions,
             * whose bodies are inlined into other modules.
             */
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.AssetHash.Builder): Dsl = Dsl(builder)
        }

        /**
         * Every call builds from the same builder, so builder changes made between calls show up
         * in later results.
         */
        @PublishedApi
        internal fun _build(): SessionRecordingV1.AssetHash = _builder.build()
    }
}

/**
 * Same pattern, around the AssetHashes builder.
 */
object AssetHashesKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.AssetHashes.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.AssetHashes.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.AssetHashes = _builder.build()
    }
}

/**
 * Same pattern, around the Crash builder.
 */
object CrashKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.Crash.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.Crash.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.Crash = _builder.build()
    }
}

/**
 * Same pattern, around the GraphMetadata builder.
 */
object GraphMetadataKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.GraphMetadata.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.GraphMetadata.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.GraphMetadata = _builder.build()
    }
}

/**
 * Same pattern, around the NetworkRequestMetric builder.
 */
object NetworkRequestMetricKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.NetworkRequestMetric.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.NetworkRequestMetric.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.NetworkRequestMetric = _builder.build()
    }
}

/**
 * Same pattern, around the RecordingStart builder.
 */
object RecordingStartKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.RecordingStart.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.RecordingStart.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.RecordingStart = _builder.build()
    }
}

/**
 * Same pattern, around the RecordingStop builder.
 */
object RecordingStopKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.RecordingStop.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.RecordingStop.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.RecordingStop = _builder.build()
    }
}

/**
 * Same pattern, around the ViewShadow builder.
 */
object ViewShadowKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.ViewShadow.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.ViewShadow.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.ViewShadow = _builder.build()
    }
}

/**
 * Same pattern, around the WebviewEvent builder.
 */
object WebviewEventKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.WebviewEvent.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.WebviewEvent.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.WebviewEvent = _builder.build()
    }
}
