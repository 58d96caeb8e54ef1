/*
 * Implements PaymentClient by casting aa_2.m() to SdkComponents on every call and forwarding to
 * its sandbox or production client.
 */
package app.payments

import app.bridge2.PluginBridge
import app.products.PaymentCallback
import android.content.Intent
import com.braintreepayments.api.aa_2
import sdk.SdkComponents

// Forwards each call to one of two clients, picked by [sandbox].
class SwitchableBraintreeClient(private val sandbox: Boolean): PaymentClient {

    override fun submit(bridge: PluginBridge?) {
        // The client is looked up again on each call rather than kept, so each call uses whatever
        // aa_2.m() returns at that moment; the cast throws if that is not SdkComponents.
        val client = if (sandbox) {
            (aa_2.m() as SdkComponents).sandboxClient()
        } else {
            (aa_2.m() as SdkComponents).productionClient()
        }
        client.submit(bridge)
    }

    override fun getClientToken() = if (sandbox) {
        (aa_2.m() as SdkComponents).sandboxClient()
    } else {
        (aa_2.m() as SdkComponents).productionClient()
    }.getClientToken()

    override fun sendRequest(request: Intent?) {
        if (sandbox) {
            (aa_2.m() as SdkComponents).sandboxClient()
        } else {
            (aa_2.m() as SdkComponents).productionClient()
        }.sendRequest(request)
    }

    override fun fetchWithCallback(key: String?, callback: PaymentCallback?) {
        if (sandbox) {
            (aa_2.m() as SdkComponents).sandboxClient()
        } else {
            (aa_2.m() as SdkComponents).productionClient()
        }.fetchWithCallback(key, callback)
    }

    /**
     * Passes a null callback, so fetch makes the same sandbox or production choice.
     */
    override fun fetch(key: String?) = fetchWithCallback(key, null)
}
