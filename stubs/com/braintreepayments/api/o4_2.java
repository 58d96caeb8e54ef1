// Stand-in for Braintree's user-canceled exception (R8 name).
package com.braintreepayments.api;

public class o4_2 extends Exception {
    public o4_2(String message) {
        super(message);
    }
}
