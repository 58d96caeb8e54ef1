package com.braintreepayments.api

/**
 * The SDK's lock around a piece of shared state: [d] runs a block while holding it and returns the
 * block's result. [kind] tells the holders apart in a dump.
 */
class s9_2(@JvmField val kind: Int) {
    fun d(block: () -> Any?): Any? = synchronized(this) { block() }

    @Suppress("UNCHECKED_CAST")
    fun <T> runAndWait(block: () -> T): T = d(block) as T
}
