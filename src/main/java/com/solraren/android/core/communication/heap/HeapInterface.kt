package com.solraren.android.core.communication.heap

interface HeapInterface {
    /**
     * The library that reports a screen view to product analytics.
     */
    class HeapSourceInfo(val name: String, val version: String, val platform: String)
}
