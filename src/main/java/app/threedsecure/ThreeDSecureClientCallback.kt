package app.threedsecure

import com.braintreepayments.api.i8_2
import com.braintreepayments.api.s8_2
import com.braintreepayments.api.t8_2

/** Hands the outcome of a 3-D Secure challenge to the 3-D Secure client's listener. */
class ThreeDSecureClientCallback(private val client: i8_2) : t8_2 {
    override fun f(threeDSecureResult: s8_2?, error: Exception?) {
        if (threeDSecureResult != null) {
            client.d?.a(threeDSecureResult)
        } else if (error != null) {
            client.d?.b(error)
        }
    }
}
