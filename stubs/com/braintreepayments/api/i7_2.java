// Stand-in for Braintree's PaymentMethodNonce (R8 name): the one-time nonce that stands for a payment method.
package com.braintreepayments.api;

public class i7_2 {
    public final String a;

    public i7_2(String nonce) {
        this.a = nonce;
    }
}
