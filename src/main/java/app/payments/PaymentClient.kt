/*
 * Contract for a payment client that submits through a plugin bridge, sends intents and fetches by
 * key with an optional callback.
 */
package app.payments

import app.bridge2.PluginBridge
import app.products.PaymentCallback
import android.content.Intent

interface PaymentClient {

    fun submit(bridge: PluginBridge?)

    fun getClientToken(): String

    fun sendRequest(toSend: Intent?)

    fun fetchWithCallback(key: String?, callback: PaymentCallback?)

    // Same as fetchWithCallback without a callback.
    fun fetch(key: String?)

}
