/*
 * Builds session recording protobuf messages with a Kotlin DSL. Each top-level function makes a
 * new builder, wraps it in its Dsl, runs the block on it and returns the built message. Nested
 * messages are therefore built first and then assigned, as in event { screenView = screenView {
 * unixTimestampMs = t } }. Scalar and message properties read and write the builder's fields. List
 * and map properties are read-only views that are filled through the addAll and putAll extensions,
 * which write to the builder.
 */
package com.solraren.proto.norlavo.v1

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslMap
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker

// The DSL holders of session_recording_v1.proto that the tree lacks, with the members its code uses.

@JvmName("_initializeevent")
inline fun event(block: EventKt.Dsl.() -> Unit): SessionRecordingV1.Event =
    EventKt.Dsl._create(SessionRecordingV1.Event.newBuilder()).apply { block() }._build()

/**
 * Each property set in block goes into a builder that exists only for this call.
 */
@JvmName("_initializescreenView")
inline fun screenView(block: ScreenViewKt.Dsl.() -> Unit): SessionRecordingV1.ScreenView =
    ScreenViewKt.Dsl._create(SessionRecordingV1.ScreenView.newBuilder()).apply { block() }._build()

@JvmName("_initializetouchGesture")
inline fun touchGesture(block: TouchGestureKt.Dsl.() -> Unit): SessionRecordingV1.TouchGesture =
    TouchGestureKt.Dsl._create(SessionRecordingV1.TouchGesture.newBuilder()).apply { block() }._build()

/**
 * Wraps an Event builder; each message property hands its value to the builder's setter, and its
 * getter returns the builder's current value, which is the default instance when unset.
 */
object EventKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.Event.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.Event.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.Event = _builder.build()

        var screenView: SessionRecordingV1.ScreenView
            get() = _builder.screenView
            set(value) { _builder.setScreenView(value) }

        var touchGesture: SessionRecordingV1.TouchGesture
            get() = _builder.touchGesture
            set(value) { _builder.setTouchGesture(value) }

        var customError: SessionRecordingV1.CustomError
            get() = _builder.customError
            set(value) { _builder.setCustomError(value) }

        var jsError: SessionRecordingV1.JsError
            get() = _builder.jsError
            set(value) { _builder.setJsError(value) }
    }
}

/**
 * Wraps a ScreenView builder that carries only a timestamp in this DSL.
 */
object ScreenViewKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.ScreenView.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.ScreenView.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.ScreenView = _builder.build()

        var unixTimestampMs: Long
            get() = _builder.unixTimestampMs
            set(value) { _builder.setUnixTimestampMs(value) }
    }
}

/**
 * Wraps a TouchGesture builder with three repeated fields; the DSL only appends to them and never
 * sets them wholesale.
 */
object TouchGestureKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.TouchGesture.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.TouchGesture.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.TouchGesture = _builder.build()

        /**
         * These marker types give each repeated field its own DslList type, so an addAll call
         * binds to one field even though xPositions and yPositions both hold Int.
         */
        class UnixTimestampsMsProxy private constructor() : DslProxy()
        class XPositionsProxy private constructor() : DslProxy()
        class YPositionsProxy private constructor() : DslProxy()

        /**
         * Each read wraps the builder's current list anew; values are appended through the addAll
         * extension, not through the list itself.
         */
        val unixTimestampsMs: DslList<Long, UnixTimestampsMsProxy>
            get() = DslList(_builder.unixTimestampsMsList)

        /**
         * The three addAll extensions erase to the same JVM signature, so each needs its own
         * JvmName.
         */
        @JvmName("addAllUnixTimestampsMs")
        fun DslList<Long, UnixTimestampsMsProxy>.addAll(values: Iterable<Long>) {
            // Appends after any values already present, so calling it twice for one field keeps
            // both batches; for example, [1, 2] and then [3] give [1, 2, 3].
            _builder.addAllUnixTimestampsMs(values)
        }

        val xPositions: DslList<Int, XPositionsProxy>
            get() = DslList(_builder.xPositionsList)

        @JvmName("addAllXPositions")
        fun DslList<Int, XPositionsProxy>.addAll(values: Iterable<Int>) {
            _builder.addAllXPositions(values)
        }

        val yPositions: DslList<Int, YPositionsProxy>
            get() = DslList(_builder.yPositionsList)

        @JvmName("addAllYPositions")
        fun DslList<Int, YPositionsProxy>.addAll(values: Iterable<Int>) {
            _builder.addAllYPositions(values)
        }
    }
}

/**
 * Wraps a CustomError builder; the attributes map is filled only through putAll.
 */
object CustomErrorKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.CustomError.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.CustomError.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.CustomError = _builder.build()

        /**
         * Marker type that ties the putAll extension to this map.
         */
        class CustomAttributesProxy private constructor() : DslProxy()

        var message: String
            get() = _builder.message
            set(value) { _builder.setMessage(value) }

        var errorSource: String
            get() = _builder.errorSource
            set(value) { _builder.setErrorSource(value) }

        var relativeTime: Long
            get() = _builder.relativeTime
            set(value) { _builder.setRelativeTime(value) }

        var unixTimestampMs: Long
            get() = _builder.unixTimestampMs
            set(value) { _builder.setUnixTimestampMs(value) }

        val customAttributes: DslMap<String, String, CustomAttributesProxy>
            get() = DslMap(_builder.customAttributesMap)

        @JvmName("putAllCustomAttributes")
        fun DslMap<String, String, CustomAttributesProxy>.putAll(map: Map<String, String>) {
            // Keys already in the map take the new value and other keys are added, so putting
            // {a=1} over {a=0, b=2} gives {a=1, b=2}.
            _builder.putAllCustomAttributes(map)
        }
    }
}

/**
 * Wraps a JsError builder; every field is a scalar that is read and written straight through the
 * builder.
 */
object JsErrorKt {
    @ProtoDslMarker
    class Dsl private constructor(private val _builder: SessionRecordingV1.JsError.Builder) {
        companion object {
            @PublishedApi
            internal fun _create(builder: SessionRecordingV1.JsError.Builder): Dsl = Dsl(builder)
        }

        @PublishedApi
        internal fun _build(): SessionRecordingV1.JsError = _builder.build()

        var message: String
            get() = _builder.message
            set(value) { _builder.setMessage(value) }

        var filename: String
            get() = _builder.filename
            set(value) { _builder.setFilename(value) }

        var pageUrl: String
            get() = _builder.pageUrl
            set(value) { _builder.setPageUrl(value) }

        var colNumber: Int
            get() = _builder.colNumber
            set(value) { _builder.setColNumber(value) }

        var lineNumber: Int
            get() = _builder.lineNumber
            set(value) { _builder.setLineNumber(value) }

        var errorSource: String
            get() = _builder.errorSource
            set(value) { _builder.setErrorSource(value) }

        var relativeTime: Long
            get() = _builder.relativeTime
            set(value) { _builder.setRelativeTime(value) }

        var unixTimestampMs: Long
            get() = _builder.unixTimestampMs
            set(value) { _builder.setUnixTimestampMs(value) }
    }
}
