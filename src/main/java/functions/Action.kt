package functions

/** Function0 under the name app/worker/DelegatingRunnable uses. */
typealias Action = () -> Any?

/** Function0 returning a value of its type, which app/core/support/Utils imports as Action. */
typealias ValueAction<T> = () -> T
