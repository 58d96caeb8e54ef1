// Stand-in for Braintree's DropInResult (R8 name): the nonce the buyer chose.
package com.braintreepayments.api;

public class h2_2 {
    public String nonce;
}
