// Stand-in for Braintree's VenmoAccountNonce (R8 name): the Venmo username (h).
package com.braintreepayments.api;

public class r9_2 extends i7_2 {
    public final String h;

    public r9_2(String nonce, String username) {
        super(nonce);
        this.h = username;
    }
}
