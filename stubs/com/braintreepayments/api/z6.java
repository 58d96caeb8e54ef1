// Stand-in for Braintree's PayPalListener (R8 name): the PayPal account's nonce, or why it failed.
package com.braintreepayments.api;

public interface z6 {
    void a(h6 payPalAccountNonce);

    void b(Exception error);
}
