package app.tasks

/** The direct executor, under the name app.tasks uses. */
typealias ScreenGraphResult = androidx.concurrent.futures.DirectExecutor
