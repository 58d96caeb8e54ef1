// Stand-in for Braintree's PayPalAccountNonce (R8 name): the account's email (i), unknown here.
package com.braintreepayments.api;

public class h6 extends i7_2 {
    public String i;

    public h6(String nonce) {
        super(nonce);
    }
}
