// Stand-in for Braintree's LocalPaymentListener (R8 name): the local payment's nonce, or why it failed.
package com.braintreepayments.api;

public interface x5_2 {
    void b(y5_2 localPaymentNonce);

    void a(Exception error);
}
