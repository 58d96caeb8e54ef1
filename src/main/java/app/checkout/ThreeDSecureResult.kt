/*
 * Two outcomes of a 3-D Secure step: a nonce with its liability-shift flag, or an exception.
 */
package app.checkout

import com.braintreepayments.api.i7_2

sealed class ThreeDSecureResult {
    class Success(
        val nonce: i7_2, val isLiabilityShifted: Boolean
    ) : ThreeDSecureResult()

    class Error(val error: Exception) : ThreeDSecureResult()
}
