package browserswitch

import com.braintreepayments.api.u5_2
import com.braintreepayments.api.w5
import com.braintreepayments.api.y5_2

/** Hands a local payment's browser switch outcome to the client's listener. */
class LocalPaymentBrowserSwitchCallback : u5_2 {
    var client: w5? = null

    override fun b(localPaymentNonce: y5_2?, error: Exception?) {
        if (localPaymentNonce != null) {
            client?.d?.b(localPaymentNonce)
        } else if (error != null) {
            client?.d?.a(error)
        }
    }
}
