// Stand-in for Braintree's UserCanceledException (R8 name): the buyer left the payment flow.
package com.braintreepayments.api;

public class h9_2 extends Exception {
    public h9_2(String message) {
        super(message);
    }
}
