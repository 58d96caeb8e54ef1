/*
 * Receives a 3-D Secure lookup result and reports it to a Flutter method call. An exception is
 * sent as a 3d-secure-failed error, with details from ExceptionDetails. A lookup is handed to the
 * plugin's 3-D Secure client along with the stored request and activity, and the call then
 * succeeds with null.
 */
package app.bridge4

import app.checkout.BraintreePlugin
import app.threedsecure.ThreeDSecureClientCallback as ClientCallbacks
import app.common.ExceptionDetails
import com.braintreepayments.api.k1_2
import com.braintreepayments.api.k8_2
import com.braintreepayments.api.s8_2
import com.braintreepayments.api.t8_2
import io.flutter.plugin.common.MethodChannel

class ThreeDSecureListener(
    val result: Any,
    val context: Any
) : t8_2 {

    override fun f(lookup: s8_2?, e: Exception?) {
        val channelResult = result as MethodChannel.Result
        val plugin = context as BraintreePlugin
        if (e != null) {
            channelResult.error("3d-secure-failed", e.message, ExceptionDetails.describe(e))
        }
        if (lookup != null) {
            val threeDSecureClient = plugin.threeDSecureClient
            // The plugin's threeDSecureRequest must be set before a lookup arrives, or the !!
            // throws NullPointerException.
            val nextStep = k8_2(
                threeDSecureClient,
                plugin.activity,
                plugin.threeDSecureRequest!!,
                lookup,
                ClientCallbacks(threeDSecureClient)
            )
            val client = threeDSecureClient.b
            client.l { configuration, error ->
                k1_2.a(client, nextStep, configuration, error)
            }
            channelResult.success(null)
        }
    }
}
