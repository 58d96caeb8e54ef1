/*
 * Suspends the caller on the main thread until the view's tree finishes a pending layout, so a
 * capture reads laid-out positions. It returns at once when no layout is requested, and stops
 * waiting silently after the timeout.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits on the main thread for a view's next layout, or at most [TIMEOUT_MS].
 */
internal object LayoutWaiter {
    private const val TIMEOUT_MS = 500L

    suspend fun awaitLayout(view: View) = withContext(Dispatchers.Main) {
        if (!view.isLayoutRequested) return@withContext
        withTimeoutOrNull(TIMEOUT_MS) {
            suspendCancellableCoroutine { continuation ->
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on the first layout, so it fires once; the
                        // isActive check skips resuming after a timeout has cancelled the wait.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                }
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // On timeout or cancellation the listener is removed, so it does not outlive the
                // wait.
                continuation.invokeOnCancellation { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
            }
        }
    }
}
