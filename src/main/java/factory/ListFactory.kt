package factory

/** Kotlin's listOf under the name video/o_2 uses. */
typealias ListFactory = lists.ListFactory
