// Stand-in for Braintree's PayPal browser-switch result callback (R8 name).
package com.braintreepayments.api;

public interface j6 {
    void a(h6 payPalAccountNonce, Exception error);
}
