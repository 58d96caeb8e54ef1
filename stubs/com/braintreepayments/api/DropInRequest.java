// Stand-in for Braintree's DropInRequest: the 3-D Secure request the drop-in flow verifies with.
package com.braintreepayments.api;

public class DropInRequest {
    public r8_2 a;
}
