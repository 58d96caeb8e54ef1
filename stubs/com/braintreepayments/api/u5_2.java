// Stand-in for Braintree's local-payment browser-switch result callback (R8 name).
package com.braintreepayments.api;

public interface u5_2 {
    void b(y5_2 localPaymentNonce, Exception error);
}
