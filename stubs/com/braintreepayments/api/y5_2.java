// Stand-in for Braintree's LocalPaymentNonce (R8 name).
package com.braintreepayments.api;

public class y5_2 extends i7_2 {
    public y5_2(String nonce) {
        super(nonce);
    }
}
