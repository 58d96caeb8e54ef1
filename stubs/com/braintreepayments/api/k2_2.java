// Stand-in for the 3-D Secure challenge SDK Braintree uses (R8 name): the buyer cancels the
// challenge unless a test set the Buyer to complete it.
package com.braintreepayments.api;

public class k2_2 {
    void challenge(s8_2 lookup, t8_2 callback) {
        if (Buyer.completes) {
            s8_2 verified = new s8_2();
            verified.a = lookup.a;
            callback.f(verified, null);
        } else {
            callback.f(null, new h9_2("User canceled 3DS."));
        }
    }
}
