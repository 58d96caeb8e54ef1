// Stand-in for Braintree's PayPalAccountNonce (R8 name).
package com.braintreepayments.api;

public class h6 extends i7_2 {
    public h6(String nonce) {
        super(nonce);
    }
}
