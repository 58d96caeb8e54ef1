// Stand-in for Braintree's ThreeDSecureResultCallback (R8 name): a lookup or verification result, or an error.
package com.braintreepayments.api;

public interface t8_2 {
    void f(s8_2 threeDSecureResult, Exception error);
}
