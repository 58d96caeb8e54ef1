// Stand-in for Braintree's Configuration (R8 name): the merchant settings fetched for a client token.
package com.braintreepayments.api;

public class o2_2 {
    /** Whether 3-D Secure is enabled for the merchant. */
    public boolean h;
}
