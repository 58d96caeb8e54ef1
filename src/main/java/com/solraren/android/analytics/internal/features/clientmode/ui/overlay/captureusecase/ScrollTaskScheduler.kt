package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import kotlinx.coroutines.sync.Mutex

/**
 * Callers that find the mutex locked return at once without running the action.
 */
internal class ScrollTaskScheduler {
    private val mutex = Mutex()

    suspend fun runExclusive(action: () -> Unit) {
        // The action only runs when no other call holds the mutex; it is held for the whole action.
        if (!mutex.tryLock()) return
        try {
            action()
        } finally {
            // Releases the lock once the action has finished.
            mutex.unlock()
        }
    }
}
