package collection

/** Kotlin's listOf under the name core/impl/b_2 calls it. */
typealias ListFactory = lists.ListFactory
