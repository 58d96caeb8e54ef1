// Stand-in for Braintree's DataCollector (R8 name): the client it collects device data for.
package com.braintreepayments.api;

public class w2_2 {
    public final Object a;

    public w2_2(k1_2 client) {
        this.a = client;
    }
}
