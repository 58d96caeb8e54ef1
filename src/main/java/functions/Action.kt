package functions

/** Function0 under the name app/worker/DelegatingRunnable uses. */
typealias Action = () -> Any?
