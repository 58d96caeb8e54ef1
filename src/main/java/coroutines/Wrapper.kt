@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package coroutines

/** kotlinx-coroutines' completed-exceptionally state under its renamed name. */
internal typealias Wrapper = kotlinx.coroutines.CompletedExceptionally
