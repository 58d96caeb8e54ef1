// Stand-in for Braintree's ThreeDSecureAPI (R8 name): the lookup of a card nonce, which always asks
// for a challenge.
package com.braintreepayments.api;

public class f8_2 {
    public f8_2(k1_2 client) {
    }

    s8_2 lookup(r8_2 request) {
        s8_2 result = new s8_2();
        result.a = new i7_2(request.a);
        result.c = true;
        return result;
    }
}
