package proxy

import com.braintreepayments.api.s9_2

/**
 * Holds the invocation counter shared by [MainThreadProxyHandler].
 */
internal object InvocationCounters {
    /**
     * A single instance, so the count spans every proxy.
     */
    val counter = s9_2(4)
}
