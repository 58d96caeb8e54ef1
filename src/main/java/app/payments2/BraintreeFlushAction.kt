/*
 * Publishes a null event through either the lazily held publisher or the default one, picked by
 * enabled, from the shared SDK components.
 */
package app.payments2

import app.di.SdkComponents
import com.braintreepayments.api.aa_2
import push.Publisher

class BraintreeFlushAction(@JvmField val enabled: Boolean) : FlushAction {
    override fun flush() {
        val caller = if (enabled) {
            (aa_2.m() as SdkComponents).lazyPublisher.value as Publisher
        } else {
            (aa_2.m() as SdkComponents).defaultPublisher()
        }
        caller.publish(null)
    }
}
