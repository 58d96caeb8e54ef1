package com.google.firebase.concurrent

import com.google.firebase.components.Lazy
import java.util.concurrent.ScheduledExecutorService

/**
 * firebase-common's shared executors (package-private in ExecutorsRegistrar) under the R8 names
 * the merged component factories read: a the background pool, c the blocking pool.
 */
object FirebaseExecutors {
    @JvmField val a: Lazy<ScheduledExecutorService> = ExecutorsRegistrar.BG_EXECUTOR
    @JvmField val c: Lazy<ScheduledExecutorService> = ExecutorsRegistrar.BLOCKING_EXECUTOR
}
