package com.solraren.android.internal.features.bridge.heap

import com.solraren.android.core.communication.heap.HeapInterface

/**
 * The product-analytics side as the SDK reaches it: its session, and the screen views the SDK
 * reports to it.
 */
interface HeapExternalInterface {
    fun extendOrCreateSession(): HeapInterface.HeapMetadata?

    fun onSolrarenScreenView(
        title: String,
        timestamp: Long,
        customVariables: Map<String, String>,
        fromSolraren: Boolean,
        source: HeapInterface.HeapSourceInfo?,
    )

    fun setCurrentSessionCameFromSolraren(value: Boolean)
}
