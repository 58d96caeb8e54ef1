// Stand-in for Braintree's GooglePayCardNonce (R8 name): i tells whether the card is network-tokenized, f describes it.
package com.braintreepayments.api;

public class r4_2 extends i7_2 {
    public final boolean i;
    public String f;

    public r4_2(String nonce, boolean isNetworkTokenized) {
        super(nonce);
        this.i = isNetworkTokenized;
    }
}
