// Stand-in for Braintree's CardClient (R8 name): the client it tokenizes cards with.
package com.braintreepayments.api;

public class a2_2 {
    public final Object a;

    public a2_2(k1_2 client) {
        this.a = client;
    }
}
