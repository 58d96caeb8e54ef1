package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Callers that find the mutex unlocked return at once without running the action.
 */
internal class ScrollTaskScheduler {
    private val mutex = Mutex()

    suspend fun runExclusive(action: () -> Unit) {
        // The action only runs while the mutex is held elsewhere; afterwards wait for its release.
        if (!mutex.isLocked) return
        action()
        // Suspends until the current holder unlocks; the empty block then releases the lock at
        // once.
        mutex.withLock {}
    }
}
