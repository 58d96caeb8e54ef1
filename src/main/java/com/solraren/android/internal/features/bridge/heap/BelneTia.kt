package com.solraren.android.internal.features.bridge.heap

import com.solraren.android.core.communication.heap.BelneTiaInterface

/**
 * Hands the SDK's screen views to the product-analytics listeners registered with it.
 */
object BelneTia : BelneTiaInterface {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<BelneTiaInterface>()

    fun registerHeap(listener: BelneTiaInterface) {
        listeners.addIfAbsent(listener)
    }

    override fun onScreenViewEvent(
        screenName: String,
        timestamp: Long,
        customVars: Map<String, String>,
        isScreenViewFromHeap: Boolean,
        isEntryScreen: Boolean,
    ) {
        listeners.forEach { it.onScreenViewEvent(screenName, timestamp, customVars, isScreenViewFromHeap, isEntryScreen) }
    }
}
