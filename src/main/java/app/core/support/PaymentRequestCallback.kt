package app.core.support

import com.braintreepayments.api.GooglePayRequestPaymentCallback
import com.braintreepayments.api.s4_2

/** A Google Pay sheet that could not be shown is a failure for the Google Pay client's listener. */
class PaymentRequestCallback(private val client: s4_2) : GooglePayRequestPaymentCallback {
    override fun onResult(error: Exception?) {
        if (error != null) {
            client.b?.a(error)
        }
    }
}
