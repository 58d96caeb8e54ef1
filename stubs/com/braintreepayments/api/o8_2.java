// Stand-in for Braintree's ThreeDSecureListener (R8 name): the verified result, or why it failed.
package com.braintreepayments.api;

public interface o8_2 {
    void a(s8_2 threeDSecureResult);

    void b(Exception error);
}
