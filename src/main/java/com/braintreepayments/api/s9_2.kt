package com.braintreepayments.api

/**
 * The SDK's lock around a piece of shared state: [d] runs a block while holding it and returns the
 * block's result. [kind] tells the holders apart; kind 4 also holds a counter in [a].
 */
class s9_2(@JvmField val kind: Int) {
    /** Kind 4 counts invocations. */
    @JvmField
    val a: Any? = if (kind == 4) java.util.concurrent.atomic.AtomicInteger(0) else null

    fun d(block: () -> Any?): Any? = synchronized(this) { block() }

    @Suppress("UNCHECKED_CAST")
    fun <T> runAndWait(block: () -> T): T = d(block) as T
}
