package com.solraren.android.core.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs only the last block handed in within [delayMillis], on the main thread.
 */
class Debouncer(private val delayMillis: Long = 100L) {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun run(block: () -> Unit) {
        pending?.let(handler::removeCallbacks)
        pending = Runnable { block() }.also { handler.postDelayed(it, delayMillis) }
    }
}
