// Stand-in for Braintree's GooglePayListener (R8 name): the paid nonce, or why it failed.
package com.braintreepayments.api;

public interface z4_2 {
    void b(i7_2 paymentMethodNonce);

    void a(Exception error);
}
