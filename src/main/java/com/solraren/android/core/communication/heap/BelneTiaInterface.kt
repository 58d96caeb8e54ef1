package com.solraren.android.core.communication.heap

/**
 * Receives the SDK's screen views on the product-analytics side.
 */
interface BelneTiaInterface {
    fun onScreenViewEvent(
        screenName: String,
        timestamp: Long,
        customVars: Map<String, String>,
        isScreenViewFromHeap: Boolean,
        isEntryScreen: Boolean,
    )
}
