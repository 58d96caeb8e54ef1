package com.solraren.android.internal.runtime

/**
 * What the SDK does when the system runs low on memory.
 */
internal class TrackingStateManager(var lowMemoryHandler: LowMemoryHandler? = null) {
    fun interface LowMemoryHandler {
        fun onLowMemory()
    }
}
