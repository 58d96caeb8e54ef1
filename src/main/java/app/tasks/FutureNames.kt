package app.tasks

/** Guava's uninterruptible get and the direct executor, under the names app.tasks uses. */
typealias BoundsBitmapMapper = com.google.common.util.concurrent.Uninterruptibles

typealias ScreenGraphResult = androidx.concurrent.futures.DirectExecutor
