// Stand-in for Braintree's CardClient (R8 name): the client it tokenizes cards with. The Emarsys SDK's request outcome
// shares the R8 name: an error (b) or a result (a), given in that order.
package com.braintreepayments.api;

public class a2_2 {
    public final Object a;
    public final Throwable b;

    public a2_2(k1_2 client) {
        this.a = client;
        this.b = null;
    }

    public a2_2(Throwable error, Object result) {
        this.b = error;
        this.a = result;
    }
}
