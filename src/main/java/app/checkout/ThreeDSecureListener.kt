/*
 * Receives the outcome of a 3-D Secure step and reports it back over a Flutter MethodChannel
 * result. If the step failed, the error is sent under the "3d-secure-failed" code, along with its
 * message and details. Otherwise, a non-null result is bundled with the plugin's client, activity
 * and the original request into a k8_2 callback, which is then run through braintreeClient.l.
 */
package app.checkout

import app.common.ExceptionDetails
import app.threedsecure.ThreeDSecureClientCallback
import com.braintreepayments.api.k1_2
import com.braintreepayments.api.k8_2
import com.braintreepayments.api.r8_2
import com.braintreepayments.api.s8_2
import com.braintreepayments.api.t8_2
import io.flutter.plugin.common.MethodChannel

internal class ThreeDSecureListener(
    private val result: MethodChannel.Result,
    private val plugin: BraintreePlugin,
    private val request: r8_2
) : t8_2 {
    override fun f(threeDSecureResult: s8_2?, error: Exception?) {
        if (error != null) {
            // The error wins even if a result object also arrived, and success is never sent in
            // that case.
            result.error("3d-secure-failed", error.message, ExceptionDetails.describe(error))
        } else {
            threeDSecureResult?.let {
                val threeDSecureClient = plugin.threeDSecureClient
                val activity = plugin.activity
                val clientCallback = ThreeDSecureClientCallback(threeDSecureClient)
                val braintreeClient = threeDSecureClient.b
                val callback = k8_2(threeDSecureClient, activity, request, it, clientCallback)
                // The lambda passes both of its arguments on to k1_2.a.
                braintreeClient.l { configuration, configurationError ->
                    k1_2.a(braintreeClient, callback, configuration, configurationError)
                }
            }
            // Success is sent at once, even when threeDSecureResult is null and before the
            // callback chain above completes.
            result.success(null)
        }
    }
}
