package markers

/** Kotlin's synthetic default-constructor marker under the name a merged class's constructor takes. */
typealias ConstructorTag = kotlin.jvm.internal.DefaultConstructorMarker
