package com.solraren.android.internal.features.bridge.heap

import com.solraren.android.core.communication.heap.BelneTiaInterface

/**
 * Hands the SDK's own screen views to the product-analytics side registered with it; screen
 * views that came from that side are not sent back.
 */
object BelneTia : BelneTiaInterface {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<HeapExternalInterface>()

    fun registerHeap(listener: HeapExternalInterface) {
        listeners.addIfAbsent(listener)
    }

    override fun onScreenViewEvent(
        screenName: String,
        timestamp: Long,
        customVars: Map<String, String>,
        isScreenViewFromHeap: Boolean,
        isEntryScreen: Boolean,
    ) {
        if (isScreenViewFromHeap) return
        listeners.forEach { it.onSolrarenScreenView(screenName, timestamp, customVars, false, null) }
    }
}
