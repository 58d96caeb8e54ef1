package app.core.support

import com.braintreepayments.api.h6
import com.braintreepayments.api.j6
import com.braintreepayments.api.p6_2

/** Hands a PayPal browser switch outcome to the PayPal client's listener. */
class PayPalBrowserSwitchCallback(private val client: p6_2) : j6 {
    override fun a(payPalAccountNonce: h6?, error: Exception?) {
        if (payPalAccountNonce != null) {
            client.c?.a(payPalAccountNonce)
        } else if (error != null) {
            client.c?.b(error)
        }
    }
}
