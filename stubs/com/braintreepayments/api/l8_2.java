// Stand-in for Braintree's browser-switch result callback of 3-D Secure (R8 name): hands the
// outcome to the client's listener.
package com.braintreepayments.api;

public class l8_2 implements t8_2 {
    private final i8_2 client;

    public l8_2(i8_2 client) {
        this.client = client;
    }

    @Override
    public void f(s8_2 threeDSecureResult, Exception error) {
        if (threeDSecureResult != null) {
            client.d.a(threeDSecureResult);
        } else if (error != null) {
            client.d.b(error);
        }
    }
}
