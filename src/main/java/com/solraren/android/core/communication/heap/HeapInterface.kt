package com.solraren.android.core.communication.heap

interface HeapInterface {
    /**
     * The library that reports a screen view to product analytics.
     */
    class HeapSourceInfo(val name: String, val version: String, val platform: String)

    /**
     * The product-analytics session that a replay session joins.
     */
    class HeapMetadata(val sessionId: Long, val userId: Long, val environmentId: Long)
}
