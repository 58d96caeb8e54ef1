// Stand-in for Braintree's internal Google Pay client (R8 name): no Google Pay on this device.
package com.braintreepayments.api;

public class w4_2 {
    boolean isReadyToPay() {
        return false;
    }
}
